// Stand-in for Minecraft's LargeFireball: 6 fireball damage to an entity hit, then an explosion of its power at the hit point.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LargeFireball extends AbstractHurtingProjectile {
    private int explosionPower = 1;

    public LargeFireball(Level level, LivingEntity owner, Vec3 movement, int explosionPower) {
        super(EntityTypes.FIREBALL, owner, movement, level);
        this.explosionPower = explosionPower;
    }

    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (level() instanceof ServerLevel serverLevel) hit.getEntity().hurtServer(serverLevel, damageSources().fireball(this, getOwner()), 6.0F);
    }

    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        if (level().isClientSide()) return;
        // Explodes at the hit point. Minecraft's LargeFireball explodes at its own position, and
        // it sets fire when mobGriefing is on.
        level().explode(this, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, explosionPower, Level.ExplosionInteraction.MOB);
        discard();
    }
}
