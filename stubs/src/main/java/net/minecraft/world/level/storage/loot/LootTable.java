// Stand-in for Minecraft's LootTable: pools rolled in order, each adding its items to the drops.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());

    public final List<LootPool> pools;

    private LootTable(List<LootPool> pools) {
        this.pools = List.copyOf(pools);
    }

    public static Builder lootTable() {
        return new Builder();
    }

    /**
     * Only the pools run; Minecraft's LootTable also applies its table-level functions to the
     * drops.
     */
    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        pools.forEach(pool -> pool.addRandomItems(context, output));
    }

    public static final class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public LootTable build() {
            return new LootTable(pools);
        }
    }
}
