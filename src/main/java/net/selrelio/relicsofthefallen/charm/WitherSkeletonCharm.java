/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class WitherSkeletonCharm extends TrinketCharmItem {
    public WitherSkeletonCharm(Properties settings) {
        super(settings);
    }
}
