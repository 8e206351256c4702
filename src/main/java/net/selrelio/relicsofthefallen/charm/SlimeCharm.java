/*
 * Slime charm. It has the standard Shift-gated tooltip and a static helper that sorts damage
 * sources by type.
 */
package net.selrelio.relicsofthefallen.charm;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class SlimeCharm extends TrinketCharmItem{
    public SlimeCharm(Properties settings) {
        super(settings);
    }
    /**
     * Returns false only for fall damage and for flying into a wall, and true for every other
     * source. For example, a FALL source gives false, and a fire source gives true.
     */
    public static boolean checkDamageType(DamageSource source) {
        return !source.is(DamageTypes.FALL) && !source.is(DamageTypes.FLY_INTO_WALL);
    }
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        if (!Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.shift"));
        }else {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.slime_charm"));
        }
    }
}
