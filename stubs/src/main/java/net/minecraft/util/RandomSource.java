// Stand-in for Minecraft's RandomSource: a random number source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public static RandomSource create() { return new RandomSource(); }
}
