/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class VindicatorCharm extends TrinketCharmItem {
    public VindicatorCharm(Properties settings) {
        super(settings);
    }
}
