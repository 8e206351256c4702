/*
 * Declares a charm item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class PhantomCharm extends TrinketCharmItem {
    public PhantomCharm(Properties settings) {
        super(settings);
    }
}
