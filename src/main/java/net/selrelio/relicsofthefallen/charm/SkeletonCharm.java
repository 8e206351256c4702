/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class SkeletonCharm extends TrinketCharmItem {
    public SkeletonCharm(Properties settings) {
        super(settings);
    }
}
