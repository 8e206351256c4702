// Stand-in for Minecraft's ServerLevel: the server's level, with its server, game rules, players and entity-load events.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return gameRules; }

    // Normal difficulty everywhere
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    // ENTITY_LOAD fires for every entity added; a listener may remove it again, the add still counts
    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!super.addFreshEntity(entity)) return false;
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
        return true;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList();
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> List<T> getEntities(EntityType<T> type, Predicate<? super T> filter) {
        return entities.stream().filter(e -> !e.isRemoved() && e.getType() == type).map(e -> (T) e).filter(filter).toList();
    }
}
