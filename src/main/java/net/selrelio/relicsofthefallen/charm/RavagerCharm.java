/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class RavagerCharm extends TrinketCharmItem {
    public RavagerCharm(Properties settings) {
        super(settings);
    }
}
