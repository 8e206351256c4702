/*
 * Abstract base for the mod's charms: an Item that also implements the Trinkets callback, so
 * subclasses can override the equip and unequip hooks. Its default tooltip builds the description
 * key from the item's registry path. Every subclass shown here overrides the tooltip with a fixed
 * key instead.
 */
package net.selrelio.relicsofthefallen.charm;

import eu.pb4.trinkets.api.callback.TrinketCallback;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public abstract class TrinketCharmItem extends Item implements TrinketCallback {
    protected TrinketCharmItem(Properties properties) {
        super(properties);
    }

    /**
     * Shows only the Shift hint until Shift is held, then the charm's description, keyed by its registry name.
     */
    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
        // Minecraft.getInstance is a client class, so this tooltip code depends on running in the
        // client.
        if (!Minecraft.getInstance().hasShiftDown()) {
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen.shift"));
        }else {
            // Example: an item whose registry path is slime_charm gets the key
            // tooltip.relics_of_the_fallen.slime_charm.
            tooltip.accept(Component.translatable("tooltip.relics_of_the_fallen." + BuiltInRegistries.ITEM.getKey(this).getPath()));
        }
    }
}
