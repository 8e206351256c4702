// Stand-in for Minecraft's Blocks: a few vanilla blocks with their hardness and blast resistance.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = block("air", 0.0F, 0.0F, false, null);
    public static final Block STONE = block("stone", 1.5F, 6.0F, false, "cobblestone");
    public static final Block DIRT = block("dirt", 0.5F, 0.5F, false, "dirt");
    public static final Block GRASS_BLOCK = block("grass_block", 0.6F, 0.6F, false, "dirt");
    public static final Block SAND = block("sand", 0.5F, 0.5F, false, "sand");
    public static final Block OBSIDIAN = block("obsidian", 50.0F, 1200.0F, false, "obsidian");
    public static final Block BEDROCK = block("bedrock", -1.0F, 3600000.0F, false, null);
    public static final Block WATER = block("water", 100.0F, 100.0F, true, null);

    private static Block block(String name, float destroyTime, float explosionResistance, boolean liquid, String drop) {
        return new Block(Identifier.withDefaultNamespace(name), destroyTime, explosionResistance, liquid,
                drop == null ? null : Identifier.withDefaultNamespace(drop));
    }
}
