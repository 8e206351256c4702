package net.selrelio.relicsofthefallen.charm;

import eu.pb4.trinkets.api.callback.TrinketCallback;

import net.minecraft.world.item.Item;

/**
 * Base for all charms: a plain item that also takes trinket equip and unequip callbacks.
 */
public abstract class TrinketCharmItem extends Item implements TrinketCallback {
    protected TrinketCharmItem(Properties properties) {
        super(properties);
    }
}
