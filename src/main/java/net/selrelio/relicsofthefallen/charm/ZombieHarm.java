package net.selrelio.relicsofthefallen.charm;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class ZombieHarm extends TrinketCharmItem{
    public ZombieHarm(Properties settings) {
        super(settings);
    }
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        if (!Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.shift"));
        }else {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.zombie_charm"));
        }
    }
}
