// Stand-in for the trinkets library's TrinketCallback: an item's hooks for being put into or taken out of a trinket slot.
package eu.pb4.trinkets.api.callback;

import eu.pb4.trinkets.api.TrinketSlotAccess;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface TrinketCallback {
    default void onEquip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
    }

    default void onUnequip(ItemStack stack, TrinketSlotAccess slot, LivingEntity entity) {
    }
}
