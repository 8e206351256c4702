/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class EndermiteCharm extends TrinketCharmItem {
    public EndermiteCharm(Properties settings) {
        super(settings);
    }
}
