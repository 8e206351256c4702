/*
 * Axe-type weapon with no behavior of its own; material, attack damage and speed all come from the
 * caller.
 */
package net.selrelio.relicsofthefallen.item.custom;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ToolMaterial;

public class IronGolemHammer extends AxeItem {
    public IronGolemHammer(ToolMaterial material, float attackDamage, float attackSpeed, Item.Properties settings) {
        super(material, attackDamage, attackSpeed, settings);
    }

}
