/*
 * Hooks LivingEntity damage processing to apply charm and ability effects. After a hurtServer call
 * that succeeds, the damaged player and the attacking player each gain Piglin Brute rage, and
 * plain player melee may summon Evoker vexes; before hurtServer, a Ravager charm holder may stun
 * the target. Damage after magic absorption is cut by 20% for Shulker charm wearers and doubled
 * for Endermite charm attacks from behind. The Shulker charm also cancels knockback, and
 * Vindicator charm holders make shields block nothing.
 */
package net.selrelio.relicsofthefallen.mixin;

import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.selrelio.relicsofthefallen.entity.EvokerVexAbility;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.pertick.PiglinBruteAbility;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public class LivingEntityMixin {
    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void relics$buildPiglinBruteRage(
            ServerLevel level,
            DamageSource source,
            float amount,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // A false return means the damage did not land, so no rage is built and nothing is
        // summoned.
        if (!cir.getReturnValue()) {
            return;
        }

        LivingEntity self = (LivingEntity) (Object) this;
        if (self instanceof ServerPlayer damagedPlayer) {
            PiglinBruteAbility.addRage(damagedPlayer);
        }

        // A player who damages themselves gains rage twice, once as the victim and once as the
        // source.
        if (source.getEntity() instanceof ServerPlayer attackingPlayer) {
            PiglinBruteAbility.addRage(attackingPlayer);

            // Only the plain player attack damage type triggers the summon; projectiles or magic
            // from the same player do not.
            if (source.is(DamageTypes.PLAYER_ATTACK)) {
                EvokerVexAbility.trySummon(attackingPlayer, self);
            }
        }
    }

    /**
     * Cancelling at HEAD drops the whole knockback, whatever its strength or source.
     */
    @Inject(method = "knockback(DDDLnet/minecraft/world/damagesource/DamageSource;F)V", at = @At("HEAD"), cancellable = true)
    private void relics$preventShulkerKnockback(
            double strength,
            double x,
            double z,
            DamageSource source,
            float damage,
            CallbackInfo ci
    ) {
        LivingEntity self = (LivingEntity) (Object) this;

        if (self instanceof Player player && Utils.hasSelectedCharm(player, ModItems.SHULKER_CHARM, "ring", false)) {
            ci.cancel();
        }
    }

    /**
     * Acts on the amount already returned by magic absorption, so both multipliers scale the
     * reduced damage.
     */
    @Inject(method = "getDamageAfterMagicAbsorb", at = @At("RETURN"), cancellable = true)
    private void relics$modifyCharmDamage(DamageSource source, float amount, CallbackInfoReturnable<Float> cir) {
        LivingEntity self= (LivingEntity) (Object) this;
        float result = cir.getReturnValue();

        if (self instanceof Player player && Utils.hasSelectedCharm(player, ModItems.SHULKER_CHARM, "ring", false)) {
            // Example: 10 damage becomes 8, and if an Endermite charm holder also strikes from
            // behind, the 8 then doubles to 16.
            result *= 0.8f;
        }

        if (source.getEntity() instanceof ServerPlayer attacker && Utils.hasSelectedCharm(attacker, ModItems.ENDERMITE_CHARM, "ring", false)) {
            // Both vectors are flattened to the horizontal plane before normalizing, so height
            // difference and pitch do not affect the behind-the-target test.
            Vec3 targetForward = self.getViewVector(1.0f).multiply(1.0, 0.0, 1.0).normalize();
            Vec3 targetToAttacker = attacker.position().subtract(self.position()).multiply(1.0, 0.0, 1.0).normalize();

            // A negative dot product means the attacker is more than 90 degrees from where the
            // target faces; an attacker straight overhead gives a zero vector, a dot of 0 and no
            // bonus.
            if (targetForward.dot(targetToAttacker) < 0.0) {
                result *= 2.0f;
                if (self.level() instanceof ServerLevel serverLevel) {
                    serverLevel.sendParticles(ParticleTypes.PORTAL, self.getX(), self.getEyeY(), self.getZ(), 20, 0.3, 0.35, 0.3, 0.3);
                    serverLevel.playSound(null, self.blockPosition(), SoundEvents.ENDERMITE_HURT, SoundSource.HOSTILE,
                            1.0f, 0.6f);
                }
            }
        }

        // Writing back unconditionally leaves the value unchanged when neither charm applied.
        cir.setReturnValue(result);
    }

    /**
     * This runs at HEAD, before the hit is known to land, so the stun can apply even if the damage
     * is later blocked or nullified.
     */
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void relics$damage(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        Entity attacker = source.getEntity();

        if (attacker instanceof ServerPlayer player && (Utils.hasSelectedCharm(player, ModItems.RAVAGER_CHARM, "ring", false) && Utils.gamble(10))) {
            // 200 ticks, 10 seconds at 20 ticks per second, at amplifier 0, with the effect's own
            // particles and icon hidden; the burst below gives the visible cue.
            self.addEffect(new MobEffectInstance(ModEffects.STUN, 200, 0, false, false, false));
            Utils.procEffectBurst(level, self, ParticleTypes.SWEEP_ATTACK, SoundEvents.RAVAGER_STUNNED);
        }
    }

    @Inject(method = "applyItemBlocking", at = @At("HEAD"), cancellable = true)
    private void ignoreShield(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Float> cir) {
        Player player = null;

        // The direct attacker is checked first, then the owner of a projectile, so a charm
        // holder's arrows also bypass shields.
        Entity attacker = source.getEntity();
        if (attacker instanceof Player attackerPlayer) {
            player = attackerPlayer;
        } else if (source.getDirectEntity() instanceof Projectile projectile && projectile.getOwner() instanceof Player ownerPlayer) {
            player = ownerPlayer;
        }

        if (player != null && Utils.hasSelectedCharm(player, ModItems.VINDICATOR_CHARM, "ring", false)) {
            // Returning 0 as the blocked amount at HEAD skips the normal blocking, so the shield
            // absorbs none of the damage.
            cir.setReturnValue(0.0f);
        }
    }
}
