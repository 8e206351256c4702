// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection, disconnect state and teleports.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    private boolean disconnected;

    // The server is the level's (the stand-in server has a single level)
    public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level); }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }
    public boolean hasDisconnected() { return disconnected; }

    // Called by PlayerList when the player leaves
    public void disconnect() { disconnected = true; }

    // Coordinates and rotations are absolute (nothing can be flagged relative); motion stops; the fall is forgiven
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relative, float yRot, float xRot, boolean setCamera) {
        if (level != level()) throw new UnsupportedOperationException("The stand-in server has a single level");
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
        setDeltaMovement(Vec3.ZERO);
        fallDistance = 0;
        return true;
    }
}
