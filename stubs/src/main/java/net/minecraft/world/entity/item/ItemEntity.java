// Stand-in for Minecraft's ItemEntity: an item stack lying in the world; it falls and despawns after 5 minutes.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final int LIFETIME = 6000;
    private ItemStack item = ItemStack.EMPTY;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityTypes.ITEM, level);
        // The item starts at rest here, whereas Minecraft gives a new item entity a small random
        // horizontal and upward push.
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    @Override
    protected double getDefaultGravity() { return 0.04; }

    @Override
    public void tick() {
        super.tick();
        moveWithPhysics(getDeltaMovement().y - getGravity(), 0.98);
        if (++age >= LIFETIME || item.isEmpty()) discard();
    }
}
