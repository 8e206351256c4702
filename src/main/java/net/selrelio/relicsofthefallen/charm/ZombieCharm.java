/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class ZombieCharm extends TrinketCharmItem {
    public ZombieCharm(Properties settings) {
        super(settings);
    }
}
