/*
 * Melee weapon built on the axe item that, on every hit, first deals a flat 10 points of
 * out-of-world damage to the target and then runs the normal axe hit handling.
 */
package net.selrelio.relicsofthefallen.item.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;

public class GodslayerSword extends AxeItem {
    public GodslayerSword(ToolMaterial toolMaterial, int attackDamage, float attackSpeed, Item.Properties settings) {
        super(toolMaterial, attackDamage, attackSpeed, settings);
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The cast to ServerLevel means this hit handler must only run on the server side.
        target.hurtServer((ServerLevel) target.level(), attacker.level().damageSources().fellOutOfWorld(), 10f);
        super.hurtEnemy(stack, target, attacker);
    }
}
