/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class PillagerCharm extends TrinketCharmItem {
    public PillagerCharm(Properties settings) {
        super(settings);
    }
}
