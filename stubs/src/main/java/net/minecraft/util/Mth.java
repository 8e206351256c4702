// Stand-in for Minecraft's Mth: the few math helpers the mod and host use.
package net.minecraft.util;

public final class Mth {
    public static int floor(double v) { return (int) Math.floor(v); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
}
