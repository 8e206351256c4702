/*
 * Evoker charm. It shows the Shift hint until Shift is held, then the charm's own text. When it is
 * taken off on the server, it strips the player's summoner's wand and dismisses their vexes. It
 * starts the wand's cooldown only in one case: a wand was removed and the dismissal returned
 * false.
 */
package net.selrelio.relicsofthefallen.charm;

import eu.pb4.trinkets.api.TrinketSlotAccess;

import java.util.function.Consumer;

import net.selrelio.relicsofthefallen.entity.EvokerVexAbility;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.pertick.ServerTickCounter;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public class EvokerCharm extends TrinketCharmItem{
    public EvokerCharm(Properties settings) {
        super(settings);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        if (!Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.shift"));
        }else {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.evoker_charm"));
        }
    }
    @Override
    public void onUnequip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
        // Returning early on the client keeps inventory and cooldown changes on the server alone.
        if (entity.level().isClientSide()) return;
        if (!(entity instanceof ServerPlayer player)) return;
        boolean removedWand = Utils.removeUniqueItem(player, ModItems.SUMMONERS_WAND);
        // Runs whether or not a wand was found, so vexes are dismissed even if the wand was
        // already gone.
        boolean dismissedGeneration = EvokerVexAbility.dismissAll(player);
        // Example: wand removed and dismissAll returns true gives no cooldown stamp. Wand removed
        // and dismissAll returns false stamps "summoners_wand" with the current server tick.
        if (removedWand && !dismissedGeneration) {
            Utils.setUsed(player.getUUID(), "summoners_wand", ServerTickCounter.ticks);
        }
    }
}
