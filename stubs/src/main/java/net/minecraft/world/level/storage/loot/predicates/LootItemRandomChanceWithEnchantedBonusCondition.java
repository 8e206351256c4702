// Stand-in for Minecraft's random-chance loot condition: passes with the base chance plus a bonus per Looting level of the killer.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.storage.loot.LootContext;

public record LootItemRandomChanceWithEnchantedBonusCondition(float chance, float perLootingLevel) implements LootItemCondition {
    /**
     * Ignores registries, which Minecraft uses to find Looting.
     */
    public static LootItemCondition randomChanceAndLootingBoost(HolderLookup.Provider registries, float chance, float perLootingLevel) {
        return new LootItemRandomChanceWithEnchantedBonusCondition(chance, perLootingLevel);
    }

    @Override
    public boolean test(LootContext context) {
        return context.random().nextFloat() < chance + perLootingLevel * context.lootingLevel();
    }
}
