// Stand-in for the trinkets library's TrinketInventory: the stack of one slot type ("group/slot") on an entity (one slot each here).
package eu.pb4.trinkets.api;

import eu.pb4.trinkets.api.callback.TrinketCallback;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class TrinketInventory {
    private final LivingEntity entity;
    private final ItemStack[] stacks = {ItemStack.EMPTY};

    TrinketInventory(LivingEntity entity) {
        this.entity = entity;
    }

    public int getContainerSize() {
        return stacks.length;
    }

    public ItemStack getItem(int slot) {
        return stacks[slot];
    }

    // When the item kind changes, the old item is told it was unequipped, then the new one that it was equipped.
    public void setItem(int slot, ItemStack stack) {
        ItemStack old = stacks[slot];
        stacks[slot] = stack;
        if (old.getItem() == stack.getItem()) return;
        TrinketSlotAccess access = new TrinketSlotAccess();
        if (old.getItem() instanceof TrinketCallback callback) callback.onUnequip(old, access, entity);
        if (stack.getItem() instanceof TrinketCallback callback) callback.onEquip(stack, access, entity);
    }

    // Host sync: set without callbacks.
    void copyFrom(TrinketInventory other) {
        for (int i = 0; i < stacks.length; i++) stacks[i] = other.stacks[i].copy();
    }
}
