/*
 * Declares a relic item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class EnderDragonRelic extends TrinketCharmItem {
    public EnderDragonRelic(Properties settings) {
        super(settings);
    }
}
