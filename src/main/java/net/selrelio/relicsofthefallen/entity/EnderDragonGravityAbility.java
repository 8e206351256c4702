/*
 * Runs a placed gravity field that pulls nearby non-allied living entities to one point and pins
 * them there. A caller gets a ground point from findCastPosition and passes it to cast, which
 * queues a GravityField in a shared static list. The end-of-level-tick hook advances each field
 * only during its own level's tick and drops it once tick reports it is finished. Each field
 * passes through a telegraph, an impact that picks targets, a gather phase that pulls them in, a
 * hold phase that pins the captured ones, and a lingering zone that only slows. The list is
 * emptied when the server stops.
 */
package net.selrelio.relicsofthefallen.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.PowerParticleOption;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class EnderDragonGravityAbility {
    private static final ParticleOptions DRAGON_BREATH = PowerParticleOption.create(ParticleTypes.DRAGON_BREATH, 1.0f);

    public static final double CAST_RANGE = 20.0;
    public static final double FIELD_RADIUS = 6.0;

    /**
     * Phase lengths in ticks; a full run lasts 10 telegraph + 1 impact + up to 60 gather + 90 hold
     * + 40 after-zone ticks, plus one final call that returns true.
     */
    private static final int TELEGRAPH_TICKS = 10;
    private static final int HOLD_TICKS = 90;
    private static final int MAX_GATHER_TICKS = 60;
    private static final int AFTER_ZONE_TICKS = 40;
    private static final int PULL_SLOWNESS_TICKS = 15;
    private static final int INNER_LEVITATION_TICKS = 10;

    /**
     * Impact picks targets within 4.5 blocks horizontally, and those under 3.0 also levitate; the
     * capture circle, its particles and the after-zone slow all use 3.0.
     */
    private static final double INNER_BAND_RADIUS = 3.0;
    private static final double MIDDLE_BAND_RADIUS = 4.5;

    /**
     * A target counts as captured once its horizontal distance to the center is at most 0.45
     * blocks.
     */
    private static final double CAPTURE_RADIUS = 0.45;
    /**
     * Pull speed is min(0.85, distance * 0.40), so it saturates at 2.125 blocks: at 1.0 block the
     * speed is 0.40, and at 4.0 blocks 1.6 is capped to 0.85.
     */
    private static final double MAX_PULL_SPEED = 0.85;
    private static final double PULL_DISTANCE_FACTOR = 0.40;
    /**
     * Entities more than 3 blocks above or below the center are never picked at impact or slowed
     * by the after-zone.
     */
    private static final double MAX_VERTICAL_DISTANCE = 3.0;

    /**
     * Holds fields from every level; tickWorld skips fields of other levels, so each field
     * advances once per server tick.
     */
    private static final List<GravityField> ACTIVE_FIELDS = new ArrayList<>();

    private EnderDragonGravityAbility() {
    }

    public static void register() {
        ServerTickEvents.END_LEVEL_TICK.register(EnderDragonGravityAbility::tickWorld);
        // Clearing on stop keeps fields that hold level and player references from carrying over
        // to a later server in the same process.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> ACTIVE_FIELDS.clear());
    }

    /**
     * Ray-picks up to 20 blocks from the player's view, ignoring fluids, and returns null when no
     * block is hit.
     */
    public static Vec3 findCastPosition(ServerPlayer player) {
        HitResult hitResult = player.pick(CAST_RANGE, 1.0f, false);

        if (!(hitResult instanceof BlockHitResult blockHitResult)) {
            return null;
        }

        // A miss still comes back as a BlockHitResult, so the type check is what filters out
        // misses.
        if (hitResult.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        Vec3 hitPos = hitResult.getLocation();

        // Y is always the hit block's Y + 1.05, whatever face was hit, so a wall block at y=64
        // gives 65.05, the top of that block; x and z keep the exact hit point.
        return new Vec3(
                hitPos.x,
                blockHitResult.getBlockPos().getY() + 1.05,
                hitPos.z
        );
    }

    /**
     * fieldCenter must be non-null, because the field reads its coordinates every tick; a null
     * from findCastPosition has to be checked before this call.
     */
    public static void cast(ServerPlayer player, Vec3 fieldCenter) {
        ACTIVE_FIELDS.add(new GravityField(player, fieldCenter));
    }

    private static void tickWorld(ServerLevel world) {
        Iterator<GravityField> iterator = ACTIVE_FIELDS.iterator();

        while (iterator.hasNext()) {
            GravityField field = iterator.next();

            // Identity comparison; a field is only advanced while its own level ticks.
            if (field.world != world) {
                continue;
            }

            // Removing through the iterator lets finished fields drop out without breaking the
            // loop.
            if (field.tick()) {
                iterator.remove();
            }
        }
    }

    /**
     * One field's state and phases; it runs entirely inside the level of the owner at cast time.
     */
    private static final class GravityField {
        private final ServerLevel world;
        private final ServerPlayer owner;
        private final Vec3 center;

        /**
         * targetUuids is filled only at impact and only shrinks afterwards; capturedUuids is the
         * subset currently within the capture radius. Both hold UUIDs that are looked up each
         * tick, so dead or unloaded entities drop out.
         */
        private final Set<UUID> targetUuids = new HashSet<>();
        private final Set<UUID> capturedUuids = new HashSet<>();

        private int age;
        private int gatherTicks;
        /**
         * -1 means gathering is not finished; 0 means the hold is over or skipped, which moves the
         * field to the after-zone; a positive value counts hold ticks down.
         */
        private int holdTicksRemaining = -1;
        private int afterZoneAge;

        private GravityField(ServerPlayer owner, Vec3 center) {
            // The level is fixed at creation, so the field stays where it was cast even if the
            // owner changes dimension.
            this.world = owner.level();
            this.owner = owner;
            this.center = center;
        }

        /**
         * Returns true once every phase has run, which is when tickWorld removes it. Ages 0 to 9
         * render the telegraph, age 10 triggers impact, then gather runs until a hold starts or is
         * skipped, then the hold and the after-zone follow.
         */
        private boolean tick() {
            if (age < TELEGRAPH_TICKS) {
                renderTelegraph(age);
                age++;
                return false;
            }

            if (age == TELEGRAPH_TICKS) {
                impact();
                age++;
                return false;
            }

            if (holdTicksRemaining < 0) {
                boolean allCaptured = tickGather();

                gatherTicks++;

                // When every target died, left or became allied during gather, the hold is skipped
                // and the next tick enters the after-zone.
                if (targetUuids.isEmpty()) {
                    holdTicksRemaining = 0;
                } else if (allCaptured) {
                    startHold();
                } else if (gatherTicks >= MAX_GATHER_TICKS) {
                    // On timeout only captured targets are kept; startHold still skips the hold if
                    // none were captured.
                    discardUncapturedTargets();
                    startHold();
                }

                age++;
                return false;
            }

            if (holdTicksRemaining > 0) {
                tickHold();
                holdTicksRemaining--;

                age++;
                return false;
            }

            if (afterZoneAge < AFTER_ZONE_TICKS) {
                tickAfterZone(afterZoneAge++);
                age++;
                return false;
            }

            return true;
        }

        /**
         * progress runs 0.1 to 1.0 over ticks 0 to 9, and pulse swings between 0.80 and 1.00. At
         * age 4, progress is 0.5, sin(2.5π) is 1, and the growing ring has radius 3.0 inside the
         * fixed 6.0 ring.
         */
        private void renderTelegraph(int telegraphAge) {
            double progress = (telegraphAge + 1.0) / TELEGRAPH_TICKS;

            double pulse = 0.90 + 0.10 * Math.sin(progress * Math.PI * 5.0);
            double growingRadius = FIELD_RADIUS * progress * pulse;

            spawnRing(FIELD_RADIUS, 36, false);
            spawnRing(growingRadius, 28, true);

            world.sendParticles(
                    DRAGON_BREATH,
                    center.x,
                    center.y + 0.15,
                    center.z,
                    4,
                    0.25,
                    0.05,
                    0.25,
                    0.01
            );

            // Chimes on even ticks only, with pitch rising from 0.55 at age 0 to 1.675 at age 8.
            if (telegraphAge % 2 == 0) {
                float pitch = 0.55f + (float) progress * 1.25f;

                world.playSound(
                        null,
                        center.x,
                        center.y,
                        center.z,
                        SoundEvents.AMETHYST_BLOCK_CHIME,
                        SoundSource.PLAYERS,
                        1.0f,
                        pitch
                );
            }
        }

        /**
         * Only entities inside the middle band at this instant become targets; entities that
         * arrive later are never pulled, though the after-zone still slows them. Slowness
         * amplifier 2 lasts 15 ticks, and entities within 3.0 also get 10 ticks of levitation,
         * with the owner as the source.
         */
        private void impact() {
            world.sendParticles(
                    DRAGON_BREATH,
                    center.x,
                    center.y + 0.35,
                    center.z,
                    100,
                    FIELD_RADIUS * 0.45,
                    0.70,
                    FIELD_RADIUS * 0.45,
                    0.06
            );

            world.sendParticles(
                    ParticleTypes.REVERSE_PORTAL,
                    center.x,
                    center.y + 0.25,
                    center.z,
                    80,
                    FIELD_RADIUS * 0.35,
                    0.40,
                    FIELD_RADIUS * 0.35,
                    0.30
            );

            world.playSound(
                    null,
                    center.x,
                    center.y,
                    center.z,
                    SoundEvents.ENDERMAN_TELEPORT,
                    SoundSource.PLAYERS,
                    1.8f,
                    0.55f
            );

            for (LivingEntity entity : getAffectedEntities(MIDDLE_BAND_RADIUS)) {
                double distance = horizontalDistance(entity.position(), center);

                targetUuids.add(entity.getUUID());

                entity.addEffect(new MobEffectInstance(
                        MobEffects.SLOWNESS,
                        PULL_SLOWNESS_TICKS,
                        2,
                        false,
                        true,
                        true
                ), owner);

                if (distance < INNER_BAND_RADIUS) {
                    entity.addEffect(new MobEffectInstance(
                            MobEffects.LEVITATION,
                            INNER_LEVITATION_TICKS,
                            0,
                            false,
                            true,
                            true
                    ), owner);
                }
            }

            // With no targets the hold count becomes 0, so the next tick passes both gather and
            // hold and goes straight to the after-zone.
            if (targetUuids.isEmpty()) {
                holdTicksRemaining = 0;
            }
        }

        /**
         * Returns true only if at least one valid target remains and all of them are within the
         * capture radius. With no valid target it returns false, and tick then ends gathering
         * because targetUuids is empty.
         */
        private boolean tickGather() {
            renderCaptureField();

            boolean hasValidTarget = false;
            boolean allCaptured = true;

            Iterator<UUID> iterator = targetUuids.iterator();

            while (iterator.hasNext()) {
                UUID uuid = iterator.next();
                Entity rawEntity = world.getEntity(uuid);

                // A target is dropped for good if it is unloaded or not living, dead, the owner,
                // allied, or more than 12 blocks away horizontally; getEntity finding nothing
                // fails the instanceof test.
                if (!(rawEntity instanceof LivingEntity entity) || !entity.isAlive() || entity == owner || owner.isAlliedTo(entity) || horizontalDistance(entity.position(), center) > 12.0) {
                    iterator.remove();
                    capturedUuids.remove(uuid);
                    continue;
                }

                hasValidTarget = true;

                double distance = horizontalDistance(entity.position(), center);

                if (distance <= CAPTURE_RADIUS) {
                    capturedUuids.add(uuid);
                    holdAtCenter(entity);
                } else {
                    allCaptured = false;
                    // A target that slips back out loses its captured status and its stun, so the
                    // pull can move it again.
                    capturedUuids.remove(uuid);

                    entity.removeEffect(ModEffects.STUN);

                    pull(entity, distance);

                    // This 5-tick slowness is reapplied every gather tick, so it lasts while the
                    // target is being pulled.
                    entity.addEffect(new MobEffectInstance(
                            MobEffects.SLOWNESS,
                            5,
                            2,
                            false,
                            true,
                            true
                    ), owner);
                }
            }

            return hasValidTarget && allCaptured;
        }

        private void startHold() {
            // Pins only when something was captured; the sound plays only in that case.
            holdTicksRemaining = capturedUuids.isEmpty() ? 0 : HOLD_TICKS;

            if (holdTicksRemaining > 0) {
                world.playSound(
                        null,
                        center.x,
                        center.y,
                        center.z,
                        SoundEvents.RESPAWN_ANCHOR_SET_SPAWN,
                        SoundSource.PLAYERS,
                        1.2f,
                        0.7f
                );
            }
        }

        private void discardUncapturedTargets() {
            // Keeps only the targets that are also in capturedUuids.
            targetUuids.retainAll(capturedUuids);
        }

        /**
         * Unlike gather, there is no 12-block drop here, so a held target that drifts away is
         * pulled back from any distance while it stays loaded. Slowness is not reapplied during
         * the hold.
         */
        private void tickHold() {
            renderCaptureField();

            Iterator<UUID> iterator = targetUuids.iterator();

            while (iterator.hasNext()) {
                UUID uuid = iterator.next();
                Entity rawEntity = world.getEntity(uuid);

                if (!(rawEntity instanceof LivingEntity entity) || !entity.isAlive() || entity == owner || owner.isAlliedTo(entity)) {
                    iterator.remove();
                    capturedUuids.remove(uuid);
                    continue;
                }

                double distance = horizontalDistance(entity.position(), center);

                if (distance <= CAPTURE_RADIUS) {
                    holdAtCenter(entity);
                } else {
                    entity.removeEffect(ModEffects.STUN);
                    pull(entity, distance);
                }
            }
        }

        /**
         * Replaces the horizontal velocity with a vector toward the center and keeps the vertical
         * part, so gravity and levitation still act. At 1.5 blocks the pull is 0.6 per tick.
         */
        private void pull(LivingEntity entity, double distance) {
            Vec3 horizontal = new Vec3(
                    center.x - entity.getX(),
                    0.0,
                    center.z - entity.getZ()
            );

            // The length check avoids normalizing a near-zero vector, which happens when the
            // entity is within about 0.01 blocks of the center.
            if (distance <= CAPTURE_RADIUS || horizontal.lengthSqr() < 0.0001) {
                holdAtCenter(entity);
                return;
            }

            double strength = Math.min(MAX_PULL_SPEED, distance * PULL_DISTANCE_FACTOR);
            Vec3 pull = horizontal.normalize().scale(strength);
            Vec3 current = entity.getDeltaMovement();

            entity.setDeltaMovement(
                    pull.x,
                    current.y,
                    pull.z
            );

            entity.needsSync = true;
            Utils.syncMotionIfPlayer(entity);
        }

        /**
         * Zeroes all velocity, including vertical, and renews a 3-tick stun with no particles or
         * icon. The stun lapses shortly after the field stops renewing it.
         */
        private void holdAtCenter(LivingEntity entity) {
            entity.setDeltaMovement(0, 0, 0);
            entity.needsSync = true;
            Utils.syncMotionIfPlayer(entity);
            entity.addEffect(new MobEffectInstance(ModEffects.STUN, 3, 0, false, false, false), owner);
        }

        private void renderCaptureField() {
            spawnRing(INNER_BAND_RADIUS, 30, true);

            world.sendParticles(
                    ParticleTypes.REVERSE_PORTAL,
                    center.x,
                    center.y + 0.20,
                    center.z,
                    12,
                    INNER_BAND_RADIUS * 0.35,
                    0.20,
                    INNER_BAND_RADIUS * 0.35,
                    0.12
            );
        }

        /**
         * Refreshed every tick, this 5-tick slowness hits anyone within the inner band, including
         * newcomers, and can last up to 5 ticks after the field ends. Its particles are hidden and
         * its icon is shown.
         */
        private void tickAfterZone(int zoneAge) {
            if (zoneAge % 2 == 0) {
                spawnRing(INNER_BAND_RADIUS, 24, true);
            }

            world.sendParticles(
                    ParticleTypes.PORTAL,
                    center.x,
                    center.y + 0.10,
                    center.z,
                    8,
                    INNER_BAND_RADIUS * 0.45,
                    0.08,
                    INNER_BAND_RADIUS * 0.45,
                    0.05
            );

            for (LivingEntity entity : getAffectedEntities(INNER_BAND_RADIUS)) {
                entity.addEffect(new MobEffectInstance(
                        MobEffects.SLOWNESS,
                        5,
                        0,
                        false,
                        false,
                        true
                ), owner);
            }
        }

        /**
         * The box is a 2r-wide square that is 6 blocks tall, used as a cheap broad query; the
         * predicate then narrows it to a circle. A corner entity offset 4.5 on both axes is about
         * 6.36 blocks away and is excluded from the 4.5 band.
         */
        private List<LivingEntity> getAffectedEntities(double radius) {
            AABB area = new AABB(center, center).inflate(
                    radius,
                    MAX_VERTICAL_DISTANCE,
                    radius
            );

            return world.getEntitiesOfClass(
                    LivingEntity.class,
                    area,
                    entity -> entity.isAlive()
                            && entity != owner
                            && !owner.isAlliedTo(entity)
                            && Math.abs(entity.getY() - center.y) <= MAX_VERTICAL_DISTANCE
                            && horizontalDistance(entity.position(), center) <= radius
            );
        }

        /**
         * Spaces the points evenly, so 36 points sit 10 degrees apart. Dense rings use motionless
         * dragon breath, other rings use reverse-portal particles with speed 0.08, and radii of
         * 0.05 or less draw nothing.
         */
        private void spawnRing(double radius, int points, boolean dense) {
            if (radius <= 0.05) {
                return;
            }

            for (int i = 0; i < points; i++) {
                double angle = Math.PI * 2.0 * i / points;
                double x = center.x + Math.cos(angle) * radius;
                double z = center.z + Math.sin(angle) * radius;

                world.sendParticles(
                        dense ? DRAGON_BREATH : ParticleTypes.REVERSE_PORTAL,
                        x,
                        center.y + 0.08,
                        z,
                        1,
                        0.0,
                        0.0,
                        0.0,
                        dense ? 0.0 : 0.08
                );
            }
        }

        /**
         * Ignores Y, so height never affects the band, capture or pull distances.
         */
        private static double horizontalDistance(Vec3 first, Vec3 second) {
            double x = first.x - second.x;
            double z = first.z - second.z;

            return Math.sqrt(x * x + z * z);
        }
    }
}
