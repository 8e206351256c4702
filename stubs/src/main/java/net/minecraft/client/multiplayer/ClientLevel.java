// Stand-in for Minecraft's ClientLevel: the client's copy of the server level; it shares the server's blocks, as sync would.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) {
        super(true);
        this.blocks = serverLevel.blocks;
    }
}
