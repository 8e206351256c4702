/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class EndermanCharm extends TrinketCharmItem {
    public EndermanCharm(Properties settings) {
        super(settings);
    }
}
