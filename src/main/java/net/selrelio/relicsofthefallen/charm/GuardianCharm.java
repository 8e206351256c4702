/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class GuardianCharm extends TrinketCharmItem {
    public GuardianCharm(Properties settings) {
        super(settings);
    }
}
