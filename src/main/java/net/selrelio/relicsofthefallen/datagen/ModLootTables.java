/*
 * Adds a charm drop to selected vanilla mobs by hooking the loot table modify event rather than
 * writing table files. Each time a table is built, the callback runs its identifier through
 * twenty-four checks, one per mob, and the mob whose default table matches gets a new pool holding
 * its charm. Zombie and husk share the Zombie Charm, spider and cave spider share the Spider
 * Charm, and the Elder Guardian gives the Guardian Charm. The drop chance and its looting bonus
 * come from the constants below unless the config test mode is on.
 */
package net.selrelio.relicsofthefallen.datagen;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;

public class ModLootTables {
    // Default drop chance (4%).
    private static final float defaultChance = 0.04f;
    // Slime has a lowered chance (0.5%).
    private static final float default_Slime_Chance = 0.005f;
    // Looting bonus per level, as a fraction of the base chance.
    private static final float lootingBoostFraction = 0.5f;

    /**
     * Must be called once during mod setup; each call registers another listener, so a second call
     * would add every charm pool twice.
     */
    public static void register() {
        // The callback runs per loot table as tables load, so ModConfig.testMode is read then, not
        // at registration; a change to it takes effect only when tables are built again.
        LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
            Identifier id = key.identifier();
            ModifyLootTable(id, tableBuilder, EntityTypes.ZOMBIE, ModItems.ZOMBIE_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.HUSK, ModItems.ZOMBIE_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.RAVAGER, ModItems.RAVAGER_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.ILLUSIONER, ModItems.ILLUSIONER_CHARM, defaultChance, registries);
            // Slime uses the lower base chance of 0.005, with a looting boost of 0.005 × 0.5 =
            // 0.0025 per level.
            ModifyLootTable(id, tableBuilder, EntityTypes.SLIME, ModItems.SLIME_CHARM, default_Slime_Chance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.VINDICATOR, ModItems.VINDICATOR_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.DROWNED, ModItems.DROWNED_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.WITHER_SKELETON, ModItems.WITHER_SKELETON_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.SPIDER, ModItems.SPIDER_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.CAVE_SPIDER, ModItems.SPIDER_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.EVOKER, ModItems.EVOKER_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.ENDERMAN, ModItems.ENDERMAN_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.WITCH, ModItems.WITCH_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.ELDER_GUARDIAN, ModItems.GUARDIAN_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.IRON_GOLEM, ModItems.IRON_GOLEM_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.PIGLIN_BRUTE, ModItems.PIGLIN_BRUTE_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.SKELETON, ModItems.SKELETON_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.PHANTOM, ModItems.PHANTOM_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.PILLAGER, ModItems.PILLAGER_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.BLAZE, ModItems.BLAZE_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.SHULKER, ModItems.SHULKER_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.ENDERMITE, ModItems.ENDERMITE_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.CREEPER, ModItems.CREEPER_CHARM, defaultChance, registries);
            ModifyLootTable(id, tableBuilder, EntityTypes.GHAST, ModItems.GHAST_CHARM, defaultChance, registries);
        });
    }

    /*
    * Finds out if the entity's default loot table matches the id (like "minecraft:entities/zombie")
    * and if true, adds loot pool (what the entity drops) to the entities loot table.
    */
    public static void ModifyLootTable(Identifier id, LootTable.Builder tableBuilder, EntityType<?> entity, Item item, float chance, HolderLookup.Provider registries) {
        // getDefaultLootTable is empty for entities with no default table, which maps to false and
        // adds nothing. Otherwise only the table whose identifier equals the mob's default one,
        // such as minecraft:entities/zombie, is changed.
        if (entity.getDefaultLootTable().map(key -> key.identifier().equals(id)).orElse(false)) {

            // Test mode forces a guaranteed drop with no looting bonus
            float effectiveChance = ModConfig.testMode ? 1.0f : chance;
            // With the default 0.04 base, the boost is 0.04 × 0.5 = 0.02 per Looting level, so
            // under the condition's linear bonus Looting III gives 0.04 + 3 × 0.02 = 0.10. Test
            // mode instead gives 1.0 and 0, a certain drop.
            float lootingBoost = ModConfig.testMode ? 0f : (chance * lootingBoostFraction);

            // withPool appends a separate pool, so the mob's existing drops stay as they are and
            // the charm is rolled on its own.
            tableBuilder.withPool(LootPool.lootPool()
                    // Drop only 1 item
                    .setRolls(ConstantValue.exactly(1.0F))
                    // Add the item that will be dropped
                    .add(LootItem.lootTableItem(item))
                    // Set drop chance using looting modifier
                    .when(LootItemRandomChanceWithEnchantedBonusCondition
                            .randomChanceAndLootingBoost(registries, effectiveChance, lootingBoost)));
        }
    }
}
