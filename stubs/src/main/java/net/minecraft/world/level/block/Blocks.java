// Stand-in for Minecraft's Blocks: a few vanilla blocks with their hardness, blast resistance and drop (cobblestone is not an item here).
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;

public final class Blocks {
    public static final Block AIR = new Block(0.0F, 0.0F, null);
    /**
     * Drops nothing here; mined Minecraft stone yields cobblestone.
     */
    public static final Block STONE = new Block(1.5F, 6.0F, null);
    public static final Block DIRT = new Block(0.5F, 0.5F, Items.DIRT);
}
