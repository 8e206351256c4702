// Stand-in for Minecraft's ItemStack: an item with a count and enchantment levels.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<Identifier, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.enchantments.putAll(enchantments);
        return copy;
    }

    public int getEnchantmentLevel(Identifier enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public void enchant(Identifier enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
