// Stand-in for Minecraft's WitherSkull: on an entity it deals wither-skull damage (magic without a living owner) and Wither II; it then explodes (power 1) and is gone.
package net.minecraft.world.entity.projectile.hurtingprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class WitherSkull extends AbstractHurtingProjectile {
    public WitherSkull(Level level, LivingEntity owner, Vec3 movement) { super(EntityTypes.WITHER_SKULL, owner, movement, level); }

    // A dangerous (blue) skull breaks harder blocks in its explosion; the stand-in's explosions break nothing
    public void setDangerous(boolean dangerous) { }

    // 8 damage from a living owner (who heals 5 on a kill), else 5 magic; a landed hit gives Wither II for 10 s (normal difficulty)
    @Override
    protected void onHitEntity(EntityHitResult hit) {
        if (!(level() instanceof ServerLevel serverLevel)) return;
        Entity target = hit.getEntity();
        boolean hurt;
        if (getOwner() instanceof LivingEntity owner) {
            hurt = target.hurtServer(serverLevel, damageSources().witherSkull(this, owner), 8.0F);
            if (hurt && !target.isAlive()) owner.heal(5.0F);
        } else {
            hurt = target.hurtServer(serverLevel, damageSources().magic(), 5.0F);
        }
        // Always 10 s here; Minecraft gives 40 s on hard and none on easy.
        if (hurt && target instanceof LivingEntity living) living.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 1), getEffectSource());
    }

    @Override
    protected void onHit(HitResult hit) {
        super.onHit(hit);
        if (level().isClientSide()) return;
        level().explode(this, hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, 1.0F, Level.ExplosionInteraction.MOB);
        discard();
    }
}
