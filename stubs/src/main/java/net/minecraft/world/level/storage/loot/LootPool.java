// Stand-in for Minecraft's LootPool: if all its conditions pass, rolls its entries the given number of times.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public final class LootPool {
    public final NumberProvider rolls;
    public final List<LootItem> entries;
    public final List<LootItemCondition> conditions;

    private LootPool(Builder builder) {
        this.rolls = builder.rolls;
        this.entries = List.copyOf(builder.entries);
        this.conditions = List.copyOf(builder.conditions);
    }

    public static Builder lootPool() {
        return new Builder();
    }

    // Each roll picks one entry, all entries equally likely.
    public void addRandomItems(LootContext context, Consumer<ItemStack> output) {
        if (!conditions.stream().allMatch(c -> c.test(context))) return;
        // Minecraft picks entries by their weight and quality and adds bonus rolls from luck. This
        // stub has neither.
        for (int roll = rolls.getInt(context); roll > 0; roll--) entries.get(context.random().nextInt(entries.size())).createItems(output);
    }

    public static final class Builder {
        private NumberProvider rolls = ConstantValue.exactly(1.0F);
        private final List<LootItem> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public Builder when(LootItemCondition condition) {
            conditions.add(condition);
            return this;
        }

        public LootPool build() {
            return new LootPool(this);
        }
    }
}
