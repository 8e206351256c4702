// Stand-in for Minecraft's WorldBorder: a square centred on 0, 0; positions outside it are out of bounds.
package net.minecraft.world.level.border;

public class WorldBorder {
    private double size = 5.9999968E7;

    public void setSize(double size) { this.size = size; }
    public double getSize() { return size; }

    public boolean isWithinBounds(double x, double z) {
        double half = size / 2;
        return x >= -half && x < half && z >= -half && z < half;
    }
}
