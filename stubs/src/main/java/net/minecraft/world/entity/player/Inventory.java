// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the off-hand slot (40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    // Hotbar slot held in the main hand
    public int selected;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack == null ? ItemStack.EMPTY : stack; }

    // First empty main slot, or -1
    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) if (items[i].isEmpty()) return i;
        return -1;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack old = items[slot];
        items[slot] = ItemStack.EMPTY;
        return old;
    }
}
