/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class BlazeCharm extends TrinketCharmItem {
    public BlazeCharm(Properties settings) {
        super(settings);
    }
}
