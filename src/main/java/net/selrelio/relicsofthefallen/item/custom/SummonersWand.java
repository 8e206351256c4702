/*
 * Plain item with no behavior beyond the properties it is constructed with.
 */
package net.selrelio.relicsofthefallen.item.custom;

import net.minecraft.world.item.Item;

public class SummonersWand extends Item {
    public SummonersWand(Item.Properties settings) {
        super(settings);
    }
}
