// Stand-in for Minecraft's ItemStack: one item (counts, components and enchantments are not kept).
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item);
    }
}
