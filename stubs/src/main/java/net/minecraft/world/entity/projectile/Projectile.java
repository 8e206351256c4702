// Stand-in for Minecraft's Projectile: an entity with an owner that reacts to hitting an entity or a block.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; }

    // A removed owner is gone (projectiles are not saved, so the owner is never looked up again)
    public Entity getOwner() { return owner != null && !owner.isRemoved() ? owner : null; }

    // Whom effects applied by this projectile are credited to
    public Entity getEffectSource() {
        Entity owner = getOwner();
        return owner != null ? owner : this;
    }

    // Living, alive, not a spectator, and not the owner
    protected boolean canHitEntity(Entity target) {
        // Only living entities pass here; in Minecraft any entity that can be hit by projectiles
        // can be.
        return target != this && target instanceof LivingEntity && target.isAlive() && !target.isSpectator() && target != getOwner();
    }

    protected void onHit(HitResult hit) {
        if (hit instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else if (hit instanceof BlockHitResult blockHit && hit.getType() == HitResult.Type.BLOCK) onHitBlock(blockHit);
    }

    protected void onHitEntity(EntityHitResult hit) {
    }

    protected void onHitBlock(BlockHitResult hit) {
    }

    // Players may change blocks; mobs (and ownerless projectiles) only while mobGriefing is on
    protected boolean mayInteract(ServerLevel level, BlockPos pos) {
        Entity owner = getOwner();
        return owner instanceof Player || level.getGameRules().get(GameRules.MOB_GRIEFING);
    }
}
