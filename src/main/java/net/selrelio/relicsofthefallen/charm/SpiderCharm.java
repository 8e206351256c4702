/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class SpiderCharm extends TrinketCharmItem {
    public SpiderCharm(Properties settings) {
        super(settings);
    }
}
