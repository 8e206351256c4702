// Stand-in for Minecraft's AbstractHurtingProjectile: a gravity-free projectile that speeds up along its motion and stops at the first living entity or block in its path.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    private static final double INERTIA = 0.95;
    // Added each tick along the current motion before drag
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    // Starts at the owner's position, moving along movement at accelerationPower
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity owner, Vec3 movement, Level level) {
        this(type, level);
        setPos(owner.getX(), owner.getY(), owner.getZ());
        setOwner(owner);
        setYRot(owner.getYRot());
        setXRot(owner.getXRot());
        setDeltaMovement(movement.normalize().scale(accelerationPower));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position(), motion = getDeltaMovement(), to = from.add(motion);
        HitResult hit = level().clip(from, to);
        Vec3 end = hit.getType() == HitResult.Type.MISS ? to : hit.getLocation();
        EntityHitResult entityHit = findHitEntity(from, end);
        if (entityHit != null) hit = entityHit;
        if (hit.getType() != HitResult.Type.MISS) onHit(hit);
        if (isRemoved()) return;
        setPos(to);
        // Drag is always 0.95 here; Minecraft uses 0.8 while the projectile is in water.
        setDeltaMovement(motion.add(motion.normalize().scale(accelerationPower)).scale(INERTIA));
    }

    // The nearest hittable entity whose box (grown by 0.3) the segment crosses
    protected EntityHitResult findHitEntity(Vec3 from, Vec3 to) {
        EntityHitResult best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Entity candidate : level().getEntitiesOfClass(Entity.class, getBoundingBox().expandTowards(to.subtract(from)).inflate(1.0), this::canHitEntity)) {
            Vec3 point = candidate.getBoundingBox().inflate(0.3).clip(from, to).orElse(null);
            if (point != null && from.distanceToSqr(point) < bestDistance) {
                bestDistance = from.distanceToSqr(point);
                best = new EntityHitResult(candidate, point);
            }
        }
        return best;
    }
}
