/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class ShulkerCharm extends TrinketCharmItem {
    public ShulkerCharm(Properties settings) {
        super(settings);
    }
}
