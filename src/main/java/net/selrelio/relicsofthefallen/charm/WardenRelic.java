/*
 * Declares a relic item subtype that passes its settings unchanged to TrinketCharmItem.
 */
package net.selrelio.relicsofthefallen.charm;

public class WardenRelic extends TrinketCharmItem {
    public WardenRelic(Properties settings) {
        super(settings);
    }
}
