// Stand-in for Minecraft's ItemStack: one item and its Looting level (counts and other components are not kept).
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    /** The Looting enchantment's level; the host enchants a weapon by setting it. */
    public int looting;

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
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item);
        copy.looting = looting;
        return copy;
    }
}
