/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class GhastCharm extends TrinketCharmItem {
    public GhastCharm(Properties settings) {
        super(settings);
    }
}
