// Stand-in for Minecraft's Block: a block kind with hardness, blast resistance and the item it drops.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Identifier id;
    private final float destroyTime;
    private final float explosionResistance;
    private final boolean liquid;
    private final Identifier drop;
    private final BlockState defaultState;

    // destroyTime below 0 means unbreakable; drop names the item left when broken (null: nothing)
    public Block(Identifier id, float destroyTime, float explosionResistance, boolean liquid, Identifier drop) {
        this.id = id;
        this.destroyTime = destroyTime;
        this.explosionResistance = explosionResistance;
        this.liquid = liquid;
        this.drop = drop;
        this.defaultState = new BlockState(this);
    }

    public Identifier id() { return id; }
    public float destroyTime() { return destroyTime; }
    public float getExplosionResistance() { return explosionResistance; }
    public boolean isLiquid() { return liquid; }
    public Identifier drop() { return drop; }
    public BlockState defaultBlockState() { return defaultState; }

    @Override
    public String toString() { return "Block{" + id + "}"; }
}
