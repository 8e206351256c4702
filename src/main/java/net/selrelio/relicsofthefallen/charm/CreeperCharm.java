/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class CreeperCharm extends TrinketCharmItem {
    public CreeperCharm(Properties settings) {
        super(settings);
    }
}
