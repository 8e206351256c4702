/*
 * Runs a player-cast attack in two stages. launch checks that a target exists, plays a sound and
 * queues a Windup in the shared static PENDING list. The end-of-server-tick listener installed by
 * register advances every queued Windup, and each one draws a shrinking soul-particle ring for
 * fifteen ticks. After the windup, targets are searched again and three homing wither skulls are
 * fired. Each skull re-targets through the same priority search, steers toward its target, may
 * break soft blocks, and applies wither in an area on impact. Windups advance only after register
 * has been called.
 */
package net.selrelio.relicsofthefallen.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.hurtingprojectile.WitherSkull;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class WitheringBarrageAbility {
    private static final int SKULL_COUNT = 3;
    private static final double TARGET_RANGE = 32.0;
    private static final double IMPACT_RADIUS = 3.0;
    private static final int WITHER_DURATION_TICKS = 200;
    private static final int WITHER_AMPLIFIER = 1;
    private static final int MAX_LIFETIME_TICKS = 100;
    private static final int WINDUP_TICKS = 15;

    /**
     * Shared by every caster. The tick listener removes an entry once its tick returns true.
     */
    private static final List<Windup> PENDING = new ArrayList<>();

    private WitheringBarrageAbility() {
    }

    public static void register() {
        // Registering more than once would advance each windup several times per server tick.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<Windup> iterator = PENDING.iterator();
            while (iterator.hasNext()) {
                Windup windup = iterator.next();
                if (windup.tick()) {
                    iterator.remove();
                }
            }
        });
    }

    public static boolean hasTarget(ServerPlayer player) {
        return !findTargets(player).isEmpty();
    }

    /**
     * The targets here only gate the cast. The real targets are searched again when the windup
     * ends.
     */
    public static boolean launch(ServerPlayer player) {
        List<LivingEntity> targets = findTargets(player);
        if (targets.isEmpty()) {
            return false;
        }

        player.level().playSound(null, player.blockPosition(), SoundEvents.WITHER_SHOOT, SoundSource.PLAYERS, 0.6F, 0.4F);
        PENDING.add(new Windup(player));
        return true;
    }

    private static void fireSkulls(ServerPlayer player, List<LivingEntity> targets) {
        ServerLevel world = player.level();
        Vec3 forward = player.getViewVector(1.0F).normalize();
        Vec3 right = forward.cross(new Vec3(0.0, 1.0, 0.0)).normalize();

        for (int i = 0; i < SKULL_COUNT; i++) {
            // Skulls cycle through the list. With two targets they go to the first, second, then
            // first; with one target all three hit it.
            LivingEntity target = targets.get(i % targets.size());
            // With i = 0, 1, 2 the sideways offset is -0.8, 0, 0.8 and the height offset is -0.12,
            // 0, 0.12, a tilted fan in front of the eyes.
            double spread = (i - 1) * 0.8;
            Vec3 spawnPos = player.getEyePosition()
                    .add(forward.scale(1.25))
                    .add(right.scale(spread))
                    .add(0.0, (i - 1) * 0.12, 0.0);

            // Aims at 60% of the target's height rather than its feet.
            Vec3 targetPos = new Vec3(target.getX(), target.getY(0.6), target.getZ());
            Vec3 direction = targetPos.subtract(spawnPos).normalize();

            HomingWitherSkull skull = new HomingWitherSkull(world, player, target, direction);
            skull.setPos(spawnPos);
            skull.setDeltaMovement(direction.scale(0.65));
            skull.setDangerous(false);
            world.addFreshEntity(skull);
        }

        world.playSound(null, player.blockPosition(), SoundEvents.WITHER_SHOOT, SoundSource.PLAYERS, 1.5F, 1.0F);
    }

    private static final class Windup {
        private final ServerPlayer player;
        private int age;

        private Windup(ServerPlayer player) {
            this.player = player;
        }

        private boolean tick() {
            // A dead or disconnected caster ends the windup without firing.
            if (!this.player.isAlive() || this.player.hasDisconnected()) {
                return true;
            }

            ServerLevel world = this.player.level();
            // progress runs from 1/15 at age 0 to 1.0 at age 14. The radius goes from about 1.51
            // down to 0.2, so the ring closes in on the player.
            double progress = (this.age + 1.0) / WINDUP_TICKS;
            double radius = 1.4 * (1.0 - progress) + 0.2;

            for (int i = 0; i < 6; i++) {
                // Six particles 60 degrees apart, with the whole ring turning 0.9 radians per
                // tick.
                double angle = this.age * 0.9 + (Math.PI * 2.0 * i / 6.0);
                double x = this.player.getX() + Math.cos(angle) * radius;
                double z = this.player.getZ() + Math.sin(angle) * radius;
                world.sendParticles(ParticleTypes.SOUL, x, this.player.getEyeY() - 0.2, z, 1, 0.0, 0.0, 0.0, 0.01);
            }

            // Plays on ages 0, 4, 8 and 12. The pitch rises from about 0.47 to about 1.35 as
            // progress grows.
            if (this.age % 4 == 0) {
                float pitch = 0.4F + (float) progress * 1.1F;
                world.playSound(null, this.player.blockPosition(), SoundEvents.WITHER_HURT, SoundSource.PLAYERS, 0.5F, pitch);
            }

            this.age++;
            // age reaches WINDUP_TICKS on the fifteenth call, which is when the skulls fire.
            if (this.age < WINDUP_TICKS) {
                return false;
            }

            // If every target has left range by now, the windup ends silently.
            List<LivingEntity> targets = findTargets(this.player);
            if (!targets.isEmpty()) {
                fireSkulls(this.player, targets);
            }
            return true;
        }
    }

    private static List<LivingEntity> findTargets(ServerPlayer player) {
        return findPriorityTargets(player.level(), player, player);
    }

    // Prefers players, then hostile mobs, then neutral mobs, then any other mob in range.
    private static List<LivingEntity> findPriorityTargets(ServerLevel world, Entity source, Entity owner) {
        // source is the point distances are measured from, the player or a skull, while owner sets
        // the exclusions. Players win outright: up to three of the nearest living, non-spectator,
        // non-creative, non-allied players within 32 blocks.
        List<LivingEntity> playerTargets = world.players().stream()
                .filter(candidate -> candidate != owner)
                .filter(LivingEntity::isAlive)
                .filter(candidate -> !candidate.isSpectator() && !candidate.isCreative())
                .filter(candidate -> owner == null || !owner.isAlliedTo(candidate))
                .filter(candidate -> candidate.distanceToSqr(source) <= TARGET_RANGE * TARGET_RANGE)
                .sorted(Comparator.comparingDouble(source::distanceToSqr))
                .limit(SKULL_COUNT)
                .<LivingEntity>map(candidate -> candidate)
                .toList();
        if (!playerTargets.isEmpty()) {
            return playerTargets;
        }

        // The box query is a cube, so the distance check trims it to a 32-block sphere. Allies of
        // the owner are excluded before the tiers are split.
        List<Mob> nearbyMobs = world.getEntitiesOfClass(Mob.class, source.getBoundingBox().inflate(TARGET_RANGE),
                entity -> entity.isAlive()
                        && (owner == null || !owner.isAlliedTo(entity))
                        && entity.distanceToSqr(source) <= TARGET_RANGE * TARGET_RANGE);

        List<LivingEntity> aggressive = mobTargets(nearbyMobs, source, mob -> mob instanceof Enemy);
        if (!aggressive.isEmpty()) {
            return aggressive;
        }

        List<LivingEntity> neutral = mobTargets(nearbyMobs, source, mob -> mob instanceof NeutralMob);
        if (!neutral.isEmpty()) {
            return neutral;
        }

        // A mob that is both Enemy and NeutralMob is already caught by the first tier. This last
        // tier takes everything else, such as passive animals.
        return mobTargets(nearbyMobs, source, mob -> !(mob instanceof Enemy) && !(mob instanceof NeutralMob));
    }

    private static List<LivingEntity> mobTargets(List<Mob> candidates, Entity source, Predicate<Mob> filter) {
        // Nearest first, capped at SKULL_COUNT, so a tier never returns more than three.
        return candidates.stream()
                .filter(filter)
                .sorted(Comparator.comparingDouble(source::distanceToSqr))
                .limit(SKULL_COUNT)
                .<LivingEntity>map(entity -> entity)
                .toList();
    }

    private static final class HomingWitherSkull extends WitherSkull {
        private LivingEntity target;
        private int lifetime;
        private int blocksBroken;

        private HomingWitherSkull(ServerLevel world, LivingEntity owner, LivingEntity target, Vec3 direction) {
            super(world, owner, direction);
            this.target = target;
        }

        @Override
        public void tick() {
            if (!this.level().isClientSide()) {
                // Expires after 100 server ticks even if it never hits.
                if (++this.lifetime > MAX_LIFETIME_TICKS) {
                    this.discard();
                    return;
                }

                // If no replacement is found, the target stays null and the skull flies on without
                // steering.
                if (this.target == null || !this.target.isAlive() || this.target.isRemoved()) {
                    this.target = this.findReplacementTarget();
                }

                this.steerTowardsTarget();
                this.breakWeakBlocksAhead();
            }

            super.tick();
        }

        private LivingEntity findReplacementTarget() {
            Entity owner = this.getOwner();
            return findPriorityTargets((ServerLevel) this.level(), this, owner).stream().findFirst().orElse(null);
        }

        private void steerTowardsTarget() {
            if (this.target == null) {
                return;
            }

            Vec3 targetPos = new Vec3(this.target.getX(), this.target.getY(0.6), this.target.getZ());
            Vec3 desired = targetPos.subtract(this.position());
            // Too close to the target for a meaningful direction, so the velocity is left alone.
            if (desired.lengthSqr() < 0.0001) {
                return;
            }

            desired = desired.normalize();
            Vec3 current = this.getDeltaMovement();
            // Each tick turns the heading 28% toward the target. For example, flying east with the
            // target due north gives a new heading of about 0.72 east and 0.28 north, then
            // renormalized.
            Vec3 blended = current.lengthSqr() < 0.0001
                    ? desired
                    : current.normalize().scale(0.72).add(desired.scale(0.28)).normalize();
            // Adds 0.025 to the current speed, clamped to the range 0.65 to 1.0, so turning never
            // slows the skull below its launch speed.
            double speed = Mth.clamp(current.length() + 0.025, 0.65, 1.0);
            this.setDeltaMovement(blended.scale(speed));
            this.accelerationPower = 0.05;
        }

        private void breakWeakBlocksAhead() {
            ServerLevel world = (ServerLevel) this.level();
            // Block breaking needs the config switch, the mobGriefing game rule and an unspent
            // per-skull budget.
            if (!ModConfig.witherSkullCanBreakBlocks
                    || !world.getGameRules().get(GameRules.MOB_GRIEFING)
                    || this.blocksBroken >= ModConfig.witherSkullMaxBlocksBroken) {
                return;
            }

            // Covers the space the skull will sweep this tick, plus a 0.2 margin.
            AABB path = this.getBoundingBox()
                    .expandTowards(this.getDeltaMovement())
                    .inflate(0.2);

            for (BlockPos pos : BlockPos.betweenClosed(
                    Mth.floor(path.minX), Mth.floor(path.minY), Mth.floor(path.minZ),
                    Mth.floor(path.maxX), Mth.floor(path.maxY), Mth.floor(path.maxZ))) {
                // The budget is checked again inside the loop because one sweep can touch many
                // blocks.
                if (this.blocksBroken >= ModConfig.witherSkullMaxBlocksBroken) {
                    return;
                }

                BlockState state = this.level().getBlockState(pos);
                float hardness = state.getDestroySpeed(this.level(), pos);
                // Only soft blocks qualify: hardness 0 to 1.5 (negative hardness marks unbreakable
                // blocks), blast resistance up to 6, no block entity, and positions the skull may
                // interact with. Broken blocks drop as items.
                if (!state.isAir()
                        && hardness >= 0.0F
                        && hardness <= 1.5F
                        && state.getBlock().getExplosionResistance() <= 6.0F
                        && this.level().getBlockEntity(pos) == null
                        && mayInteract(world, pos)) {
                    this.level().destroyBlock(pos, true, this.getOwner());
                    this.blocksBroken++;
                }
            }
        }

        @Override
        protected void onHit(HitResult hitResult) {
            if (!this.level().isClientSide()) {
                // Wither is applied before the vanilla impact handling runs.
                this.applyAreaWither();
            }
            super.onHit(hitResult);
        }

        private void applyAreaWither() {
            Entity owner = this.getOwner();
            // The area is a 6-block cube centred on the skull, not a sphere.
            AABB area = new AABB(this.position(), this.position()).inflate(IMPACT_RADIUS);

            for (LivingEntity entity : this.level().getEntitiesOfClass(LivingEntity.class, area,
                    entity -> entity.isAlive() && entity != owner && (owner == null || !owner.isAlliedTo(entity)))) {
                // Amplifier 1 is Wither II, and 200 ticks is ten seconds at the normal tick rate.
                entity.addEffect(new MobEffectInstance(MobEffects.WITHER, WITHER_DURATION_TICKS, WITHER_AMPLIFIER), this.getEffectSource());
            }
        }
    }
}
