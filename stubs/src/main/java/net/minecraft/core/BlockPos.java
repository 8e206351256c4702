// Stand-in for Minecraft's BlockPos: integer block coordinates, the key of the level's block map.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.Mth;

public record BlockPos(int x, int y, int z) {
    public static BlockPos containing(double x, double y, double z) { return new BlockPos(Mth.floor(x), Mth.floor(y), Mth.floor(z)); }
    public int getY() { return y; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    // Every position in the box between the two corners, both included
    public static Iterable<BlockPos> betweenClosed(int x1, int y1, int z1, int x2, int y2, int z2) {
        // Fresh records here; Minecraft yields one reused mutable position.
        List<BlockPos> out = new ArrayList<>();
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) out.add(new BlockPos(x, y, z));
        return out;
    }
}
