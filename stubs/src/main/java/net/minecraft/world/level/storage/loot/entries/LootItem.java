// Stand-in for Minecraft's LootItem: a loot entry that yields one stack of an item.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.Consumer;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record LootItem(Item item) {
    public static Builder lootTableItem(Item item) {
        return new Builder(item);
    }

    public void createItems(Consumer<ItemStack> output) {
        output.accept(new ItemStack(item));
    }

    public record Builder(Item item) {
        public LootItem build() {
            return new LootItem(item);
        }
    }
}
