// Stand-in for Minecraft's BlockState: the state of one block in the level (blocks here have a single state).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.AIR; }
    public float getDestroySpeed(Level level, BlockPos pos) { return block.destroyTime(); }
}
