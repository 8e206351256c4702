/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class DrownedCharm extends TrinketCharmItem {
    public DrownedCharm(Properties settings) {
        super(settings);
    }
}
