// Stand-in for the trinkets library's TrinketInventory: the stacks of one slot type ("group/slot") on an entity.
package eu.pb4.trinkets.api;

import java.util.Arrays;

import eu.pb4.trinkets.api.callback.TrinketCallback;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class TrinketInventory {
    private final LivingEntity entity;
    private final ItemStack[] stacks;

    TrinketInventory(LivingEntity entity, int size) {
        this.entity = entity;
        this.stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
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
