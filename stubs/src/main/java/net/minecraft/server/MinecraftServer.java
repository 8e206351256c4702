// Stand-in for Minecraft's server: one overworld, the player list, queued tasks, loot tables, and the tick loop firing the tick events.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.LootTables;

public class MinecraftServer {
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };
    private final ServerLevel overworld = new ServerLevel(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<ResourceKey<LootTable>, LootTable> lootTables;

    // Loot tables load here, for every registered entity type that has one, so LootTableEvents.MODIFY listeners must be registered first
    public MinecraftServer() {
        List<ResourceKey<LootTable>> keys = new ArrayList<>();
        for (EntityType<?> type : BuiltInRegistries.ENTITY_TYPE) type.getDefaultLootTable().ifPresent(keys::add);
        lootTables = LootTables.build(keys, registries);
    }

    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public PlayerList getPlayerList() { return playerList; }
    public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key, LootTable.EMPTY); }

    // Runs at the start of the next tick
    public void execute(Runnable task) { tasks.add(task); }

    // Queued tasks (and those they queue, as the game runs them between ticks), then the level (entities, END_LEVEL_TICK), then END_SERVER_TICK
    public void tickServer() {
        // Tick-start events never fire here, unlike Fabric on a real server.
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        overworld.tickEntities();
        ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(overworld);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    // Disconnects every player, then fires SERVER_STOPPED
    public void stop() {
        for (ServerPlayer player : List.copyOf(playerList.getPlayers())) playerList.remove(player);
        // Only SERVER_STOPPED fires; Fabric fires SERVER_STOPPING first.
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }
}
