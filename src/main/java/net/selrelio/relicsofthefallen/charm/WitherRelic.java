/*
 * Declares a relic item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class WitherRelic extends TrinketCharmItem {
    public WitherRelic(Properties settings) {
        super(settings);
    }
}
