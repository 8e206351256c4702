// Stand-in for Minecraft's Block: a block kind with hardness, blast resistance and the item it drops.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final float destroyTime;
    private final float explosionResistance;
    private final Item drop;
    private final BlockState defaultState;

    // destroyTime below 0 means unbreakable; drop is the item left when broken (null: nothing)
    public Block(float destroyTime, float explosionResistance, Item drop) {
        this.destroyTime = destroyTime;
        this.explosionResistance = explosionResistance;
        this.drop = drop;
        this.defaultState = new BlockState(this);
    }

    public float destroyTime() { return destroyTime; }
    public float getExplosionResistance() { return explosionResistance; }
    public Item drop() { return drop; }
    public BlockState defaultBlockState() { return defaultState; }
}
