// Stand-in for Minecraft's ServerPlayer: a player on the server, with its connection, disconnect state and teleports.
package net.minecraft.server.level;

import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Relative;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private final MinecraftServer server;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
    }

    @Override
    public ServerLevel level() { return (ServerLevel) super.level(); }
    public MinecraftServer getServer() { return server; }
    public boolean hasDisconnected() { return disconnected; }

    // Called by PlayerList when the player leaves
    public void disconnect() { disconnected = true; }

    // Coordinates and rotations are absolute unless flagged relative; motion is kept only on flagged axes; the fall is forgiven
    public boolean teleportTo(ServerLevel level, double x, double y, double z, Set<Relative> relative, float yRot, float xRot, boolean setCamera) {
        if (level != level()) throw new UnsupportedOperationException("The stand-in server has a single level");
        setPos(relative.contains(Relative.X) ? getX() + x : x, relative.contains(Relative.Y) ? getY() + y : y, relative.contains(Relative.Z) ? getZ() + z : z);
        setYRot(relative.contains(Relative.Y_ROT) ? getYRot() + yRot : yRot);
        setXRot(relative.contains(Relative.X_ROT) ? getXRot() + xRot : xRot);
        Vec3 motion = getDeltaMovement();
        setDeltaMovement(relative.contains(Relative.DELTA_X) ? motion.x : 0, relative.contains(Relative.DELTA_Y) ? motion.y : 0,
                relative.contains(Relative.DELTA_Z) ? motion.z : 0);
        fallDistance = 0;
        return true;
    }
}
