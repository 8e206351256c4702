/*
 * Iron golem charm. It shows the Shift hint or its description in the tooltip. When it is
 * unequipped on the server, it removes the player's iron golem hammer. If a hammer was actually
 * removed, it starts that hammer's cooldown at the current server tick.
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

public class IronGolemCharm extends TrinketCharmItem {
    public IronGolemCharm(Properties settings) {
        super(settings);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        if (!Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.shift"));
        }else {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.iron_golem_charm"));
        }
    }
    @Override
    public void onUnequip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
        if (entity.level().isClientSide()) return;
        // Unlike the evoker charm, this accepts any Player. Past the client check above, it is
        // running on the server.
        if (!(entity instanceof Player player)) return;
        // The removal result gates the cooldown. Unequipping while holding no hammer leaves the
        // "iron_golem_hammer" timer unchanged.
        if (Utils.removeUniqueItem(player, ModItems.IRON_GOLEM_HAMMER)) {
            Utils.setUsed(player.getUUID(), "iron_golem_hammer", ServerTickCounter.ticks);
        }
    }
}
