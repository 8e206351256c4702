// Stand-in for Minecraft's WorldBorder: a square centred on a point; positions outside it are out of bounds.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void setSize(double size) { this.size = size; }
    public double getSize() { return size; }

    public boolean isWithinBounds(double x, double z) {
        double half = size / 2;
        return x >= centerX - half && x < centerX + half && z >= centerZ - half && z < centerZ + half;
    }

    public boolean isWithinBounds(BlockPos pos) { return isWithinBounds(pos.getX() + 0.5, pos.getZ() + 0.5); }
}
