/*
 * Piglin brute charm. It shows the Shift hint until Shift is held, then its description. Its
 * unequip hook does nothing, so taking it off removes no item and starts no cooldown.
 */
package net.selrelio.relicsofthefallen.charm;

import eu.pb4.trinkets.api.TrinketSlotAccess;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class PiglinBruteCharm extends TrinketCharmItem {
    public PiglinBruteCharm(Properties settings) {
        super(settings);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        if (!Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.shift"));
        }else {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.piglin_brute_charm"));
        }
    }
    /**
     * The empty body means nothing is taken or timed when this charm comes off, unlike the evoker,
     * golem and witch charms.
     */
    @Override
    public void onUnequip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
    }
}
