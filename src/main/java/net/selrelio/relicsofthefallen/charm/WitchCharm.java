/*
 * Witch charm. It shows the Shift hint or its description in the tooltip. When it is unequipped on
 * the server, it removes the player's magic wand. If a wand was actually removed, it starts the
 * wand's cooldown at the current server tick.
 */
package net.selrelio.relicsofthefallen.charm;

import eu.pb4.trinkets.api.TrinketSlotAccess;

import java.util.function.Consumer;

import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.pertick.ServerTickCounter;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class WitchCharm extends TrinketCharmItem {
    public WitchCharm(Properties settings) {
        super(settings);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        if (!Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.shift"));
        }else {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.witch_charm"));
        }
    }

    @Override
    public void onUnequip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
        // The client returns early, so the inventory removal and the cooldown stamp happen only on
        // the server.
        if (entity.level().isClientSide()) return;
        if (!(entity instanceof Player player)) return;
        // The cooldown under "magic_wand" is set only when a wand was removed. If the player held
        // none, the previous timer stays as it was.
        if (Utils.removeUniqueItem(player, ModItems.MAGIC_WAND)) {
            Utils.setUsed(player.getUUID(), "magic_wand", ServerTickCounter.ticks);
        }
    }
}
