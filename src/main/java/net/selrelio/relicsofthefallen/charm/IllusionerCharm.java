/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class IllusionerCharm extends TrinketCharmItem {
    public IllusionerCharm(Properties settings) {
        super(settings);
    }
}
