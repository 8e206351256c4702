// Stand-in for the game's loot table loading (host helper): builds each table and lets LootTableEvents.MODIFY change it.
package net.minecraft.world.level.storage.loot;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class LootTables {
    // The stand-in has no loot data files, so each table starts empty before the event runs.
    public static Map<ResourceKey<LootTable>, LootTable> build(Collection<ResourceKey<LootTable>> keys, HolderLookup.Provider registries) {
        Map<ResourceKey<LootTable>, LootTable> tables = new LinkedHashMap<>();
        for (ResourceKey<LootTable> key : keys) {
            LootTable.Builder builder = LootTable.lootTable();
            LootTableSource source = key.identifier().namespace().equals(Identifier.DEFAULT_NAMESPACE) ? LootTableSource.VANILLA : LootTableSource.MOD;
            LootTableEvents.MODIFY.invoker().modifyLootTable(key, builder, source, registries);
            tables.put(key, builder.build());
        }
        return tables;
    }
}
