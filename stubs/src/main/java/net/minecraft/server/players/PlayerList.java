// Stand-in for Minecraft's PlayerList: the players on the server; joining adds them to their level, leaving fires DISCONNECT.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Scans the list, where Minecraft looks the UUID up in a map; both give null for an unknown
 * player.
 */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
    }

    public void remove(ServerPlayer player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.connection, server);
        player.disconnect();
        players.remove(player);
        player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayer(UUID uuid) {
        for (ServerPlayer player : players) if (player.getUUID().equals(uuid)) return player;
        return null;
    }
}
