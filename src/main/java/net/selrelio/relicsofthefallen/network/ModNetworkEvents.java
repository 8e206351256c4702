/*
 * Handles client requests to use charm and relic abilities on the server. Every receiver queues
 * its work on the server thread, checks that the right charm is selected in the "glove", and
 * checks a per-player cooldown keyed by UUID and ServerTickCounter.ticks. Abilities with a wind-up
 * pass a per-tick effect and a final action to AbilityTelegraph.start. The four toggles give or
 * take back a unique item. Teleport is the only request that carries data: a target position that
 * is checked before the player is moved.
 */
package net.selrelio.relicsofthefallen.network;

import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.selrelio.relicsofthefallen.entity.EnderDragonGravityAbility;
import net.selrelio.relicsofthefallen.entity.EvokerVexAbility;
import net.selrelio.relicsofthefallen.entity.WitheringBarrageAbility;
import net.selrelio.relicsofthefallen.event.AbilityTelegraph;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.pertick.PhantomAbility;
import net.selrelio.relicsofthefallen.pertick.ServerTickCounter;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ModNetworkEvents {

    public static void register() {

        // Payload types are registered before any receiver below, so each receiver is bound to a
        // type that already has a codec.
        ModPackets.registerPayloadTypes();

        registerEmpty(ModPackets.PHANTOM_DOUBLE_JUMP, PhantomAbility::tryDoubleJump);

        registerEmpty(ModPackets.USE_CREEPER, player -> {
            // beginAbility records the cooldown before the wind-up starts, so extra presses during
            // the 25-tick telegraph are rejected.
            if (!beginAbility(player, ModItems.CREEPER_CHARM, "creeper_explosion", Utils.CREEPER_COOLDOWN_TICKS)) return;
            telegraphCreeperBlast(player);
        });

        registerEmpty(ModPackets.USE_GHAST, player -> {
            if (!beginAbility(player, ModItems.GHAST_CHARM, "ghast_fireball", Utils.GHAST_COOLDOWN_TICKS)) return;
            telegraphGhastFireball(player);
        });

        registerEmpty(ModPackets.USE_WARDEN, player -> {
            if (!beginAbility(player, ModItems.WARDEN_RELIC, "warden_sonic_boom", Utils.WARDEN_COOLDOWN_TICKS)) return;
            telegraphSonicBoom(player);
        });

        registerEmpty(ModPackets.USE_WITHER, player -> {
            // The target check comes before beginAbility, so a press with no target spends no
            // cooldown.
            if (!WitheringBarrageAbility.hasTarget(player)) return;
            if (!beginAbility(player, ModItems.WITHER_RELIC, "wither_barrage", Utils.WITHER_COOLDOWN_TICKS)) return;
            WitheringBarrageAbility.launch(player);
        });

        registerEmpty(ModPackets.USE_ENDER_DRAGON, player -> {
            Vec3 center = EnderDragonGravityAbility.findCastPosition(player);
            // A null cast position returns before beginAbility, so a failed cast leaves the
            // cooldown untouched.
            if (center == null) return;
            if (!beginAbility(player, ModItems.ENDER_DRAGON_RELIC, "ender_dragon_gravity_well", Utils.ENDER_DRAGON_COOLDOWN_TICKS)) return;
            EnderDragonGravityAbility.cast(player, center);
        });

        registerEmpty(ModPackets.TOGGLE_GOD_SLAYER, player ->
                toggleSpecialItem(player, ModItems.GOD_SLAYER_SWORD, "god_slayer_sword", Utils.GOD_SLAYER_COOLDOWN_TICKS));

        registerEmpty(ModPackets.TOGGLE_IRON_GOLEM_HAMMER, player -> {
            if (!Utils.hasSelectedCharm(player, ModItems.IRON_GOLEM_CHARM, "glove", false)) return;
            toggleSpecialItem(player, ModItems.IRON_GOLEM_HAMMER, "iron_golem_hammer", Utils.IRON_GOLEM_COOLDOWN_TICKS);
        });

        registerEmpty(ModPackets.TOGGLE_MAGIC_WAND, player -> {
            if (!Utils.hasSelectedCharm(player, ModItems.WITCH_CHARM, "glove", false)) return;
            toggleSpecialItem(player, ModItems.MAGIC_WAND, "magic_wand", Utils.WITCH_COOLDOWN_TICKS);
        });

        registerEmpty(ModPackets.TOGGLE_SUMMONERS_WAND, player -> {
            if (!Utils.hasSelectedCharm(player, ModItems.EVOKER_CHARM, "glove", false)) return;
            // While a generation is active, the toggle is ignored, so the wand can be neither
            // given nor taken.
            if (EvokerVexAbility.hasActiveGeneration(player)) return;
            toggleSpecialItem(player, ModItems.SUMMONERS_WAND, "summoners_wand", Utils.EVOKER_COOLDOWN_TICKS);
        });

        // Teleport gets its own receiver because its payload carries coordinates, unlike the empty
        // signals handled by registerEmpty.
        ServerPlayNetworking.registerGlobalReceiver(ModPackets.TOGGLE_TELEPORT,
                (payload, context) -> {
                    ServerPlayer player = context.player();

                    player.level().getServer().execute(() -> {

                        UUID id = player.getUUID();
                        int now = ServerTickCounter.ticks;

                        // Uses the two-argument canUse and setUsed, not the per-action forms that
                        // take an action id and cooldown length.
                        if (!Utils.canUse(id, now)) return;
                        if (!Utils.hasSelectedCharm(player, ModItems.ENDERMAN_CHARM, "glove", false)) return;

                        ServerLevel world = player.level();
                        // Rejects NaN or infinite coordinates and any point outside the world
                        // border before any effect plays; the border check looks only at x and z.
                        if (!isValidDestination(world, payload.x(), payload.y(), payload.z())) return;
                        // The client picks the block under the cursor up to 200 blocks from the eyes.
                        Vec3 destination = new Vec3(payload.x(), payload.y(), payload.z());
                        // Compares squared lengths to skip a square root. A point 150 blocks away
                        // gives 22500 and passes; one 250 away gives 62500 and is rejected.
                        if (player.getEyePosition().distanceToSqr(destination) > 200.0D * 200.0D) return;
                        // The origin is read before teleportTo, so the first effect marks where
                        // the player left from.
                        Vec3 origin = player.position();
                        markTeleportPoint(world, origin);

                        player.teleportTo(world, payload.x(), payload.y(), payload.z(), Set.of(), player.getYRot(), player.getXRot(), false);

                        // The cooldown is stamped only after every check has passed and the move
                        // is done.
                        Utils.setUsed(id, now);
                        markTeleportPoint(world, destination);
                    });
                }
        );

    }

    /**
     * Wraps a no-data handler: the action runs through the server's execute queue, not inside the
     * receiver callback.
     */
    private static void registerEmpty(CustomPacketPayload.Type<ModPackets.EmptyPayload> id, Consumer<ServerPlayer> action) {
        ServerPlayNetworking.registerGlobalReceiver(id, (payload, context) -> {
            ServerPlayer player = context.player();
            player.level().getServer().execute(() -> action.accept(player));
        });
    }

    /**
     * A second press takes back a held item, and a first press gives it. The cooldown is stamped
     * only when removal succeeds, so it runs from the moment the item is put away. Giving checks
     * the cooldown but never stamps it.
     */
    private static void toggleSpecialItem(ServerPlayer player, Item item, String actionId, int cooldownTicks) {
        if (Utils.hasItem(player, item)) {
            if (Utils.removeUniqueItem(player, item)) {
                Utils.setUsed(player.getUUID(), actionId, ServerTickCounter.ticks);
            }
            return;
        }
        UUID id = player.getUUID();
        int now = ServerTickCounter.ticks;
        if (!Utils.canUse(id, actionId, now, cooldownTicks)) return;
        Utils.giveUniqueItem(player, item);
    }

    private static boolean isValidDestination(ServerLevel world, double x, double y, double z) {
        if (!Double.isFinite(x) || !Double.isFinite(y) || !Double.isFinite(z)) return false;
        return world.getWorldBorder().isWithinBounds(x, z);
    }

    /**
     * Draws a tall portal burst centred one block up and a flat reverse-portal ring near the feet.
     * A null player in playSound means the user hears the sound too.
     */
    private static void markTeleportPoint(ServerLevel world, Vec3 point) {
        world.sendParticles(
                ParticleTypes.PORTAL,
                point.x, point.y + 1.0D, point.z,
                40,
                0.35D, 0.60D, 0.35D,
                0.06D
        );

        world.sendParticles(
                ParticleTypes.REVERSE_PORTAL,
                point.x, point.y + 0.1D, point.z,
                20,
                0.40D, 0.10D, 0.40D,
                0.01D
        );

        world.playSound(
                null,
                point.x, point.y, point.z,
                SoundEvents.ENDERMAN_TELEPORT,
                SoundSource.PLAYERS,
                1.0F,
                1.0F
        );
    }

    /**
     * Checks the charm first, then the cooldown, and stamps the cooldown only when both pass. A
     * true result means the cooldown is already spent.
     */
    private static boolean beginAbility(ServerPlayer player, Item item, String actionId, int cooldownTicks) {
        int now = ServerTickCounter.ticks;
        if (!Utils.hasSelectedCharm(player, item, "glove", false)) return false;
        if (!Utils.canUse(player.getUUID(), actionId, now, cooldownTicks)) return false;
        Utils.setUsed(player.getUUID(), actionId, now);
        return true;
    }

    private static void telegraphCreeperBlast(ServerPlayer player) {
        ServerLevel world = player.level();
        // Over 25 ticks, a fuse sound plays whenever elapsed is a multiple of 5. Pitch rises with
        // progress: elapsed 20 gives 0.6 + 0.8 × 0.9 = 1.32.
        AbilityTelegraph.start(player, 25,
                (p, elapsed, total) -> {
                    if (elapsed % 5 == 0) {
                        float pitch = 0.6F + (elapsed / (float) total) * 0.9F;
                        world.playSound(null, p.blockPosition(),
                                SoundEvents.CREEPER_PRIMED, SoundSource.HOSTILE, 1.2f, pitch);
                    }
                    // Integer division makes the smoke grow in steps; elapsed 24 gives 1 + 4 = 5
                    // puffs.
                    int puffs = 1 + elapsed / 6;
                    world.sendParticles(ParticleTypes.SMOKE,
                            p.getX(), p.getY() + 0.2, p.getZ(), puffs, 0.35, 0.1, 0.35, 0.01);
                },
                () -> world.explode(player, player.getX(), player.getY(), player.getZ(),
                        3.0F, Level.ExplosionInteraction.MOB));
    }

    private static void telegraphGhastFireball(ServerPlayer player) {
        ServerLevel world = player.level();
        world.playSound(null, player.blockPosition(),
                SoundEvents.GHAST_WARN, SoundSource.HOSTILE, 1.5f, 1.0f);
        AbilityTelegraph.start(player, 14,
                (p, elapsed, total) -> {
                    // The muzzle point is worked out again each tick, so the flames follow the
                    // player's aim 1.5 blocks in front of the eyes.
                    Vec3 muzzle = p.getViewVector(1.0F).scale(1.5);
                    Vec3 launchPoint = p.getEyePosition().add(muzzle);
                    world.sendParticles(ParticleTypes.FLAME,
                            launchPoint.x, launchPoint.y, launchPoint.z,
                            3 + elapsed / 2, 0.12, 0.12, 0.12, 0.01);
                    world.sendParticles(ParticleTypes.SMALL_FLAME,
                            launchPoint.x, launchPoint.y, launchPoint.z,
                            2, 0.20, 0.20, 0.20, 0.00);
                    // With total 14, the shoot sound plays on elapsed 13, the last effect tick
                    // before the fireball appears.
                    if (elapsed == total - 1) {
                        world.playSound(null, p.blockPosition(),
                                SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 1.2f, 1.0f);
                    }
                },
                () -> {
                    // The aim is read again at completion, and the spawn point matches the
                    // particle point. The last argument is the fireball's explosion power.
                    Vec3 look = player.getViewVector(1.0F);
                    LargeFireball fireball = new LargeFireball(world, player, look, 1);
                    fireball.setPos(player.getEyePosition().add(look.scale(1.5)));
                    world.addFreshEntity(fireball);
                });
    }

    private static void telegraphSonicBoom(ServerPlayer player) {
        ServerLevel world = player.level();
        world.playSound(null, player.blockPosition(),
                SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.HOSTILE, 2.0f, 1.0f);
        AbilityTelegraph.start(player, 20,
                (p, elapsed, total) -> {
                    if (elapsed % 5 == 0) {
                        float pitch = 0.5F + (elapsed / (float) total) * 1.0F;
                        world.playSound(null, p.blockPosition(),
                                SoundEvents.WARDEN_HEARTBEAT, SoundSource.HOSTILE, 1.5f, pitch);
                    }
                    Vec3 direction = p.getViewVector(1.0F).normalize();
                    // The particle point moves outward from 2 to 5 blocks. With elapsed 10 of 20,
                    // t = 0.5 and reach = 3.5.
                    double t = (double) elapsed / total;
                    double reach = 2.0D + t * 3.0D;
                    Vec3 ring = p.getEyePosition().add(direction.scale(reach));
                    world.sendParticles(ParticleTypes.SCULK_SOUL,
                            ring.x, ring.y, ring.z, 2, 0.15, 0.15, 0.15, 0.01);
                },
                () -> useSonicBoom(player));
    }

    /**
     * Hits at most one living entity, the one closest to the player's position, then draws the
     * beam whether or not anything was hit.
     */
    private static void useSonicBoom(ServerPlayer player) {
        ServerLevel world = player.level();
        Vec3 start = player.getEyePosition();
        Vec3 direction = player.getViewVector(1.0F).normalize();

        // Nearest living entity within 15 blocks inside a narrow cone along the look direction
        LivingEntity target = world.getEntitiesOfClass(
                        LivingEntity.class,
                        player.getBoundingBox()
                                .expandTowards(direction.scale(15.0D))
                                .inflate(2.0D),
                        entity -> entity != player && entity.isAlive())
                .stream()
                .filter(entity -> {
                    Vec3 dir = entity.getEyePosition().subtract(start);
                    double distSq = dir.lengthSqr();
                    // 225 is 15 squared, which caps range at 15 blocks measured eye to eye.
                    if (distSq > 225.0D) return false;
                    // A dot product above 0.96 keeps only entities within about 16 degrees of the
                    // look direction.
                    return direction.dot(dir.normalize()) > 0.96D;
                })
                .min((a, b) -> Double.compare(a.distanceToSqr(player), b.distanceToSqr(player)))
                .orElse(null);

        world.playSound(null, player.blockPosition(),
                SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 3.0f, 1.0f);

        // Places one sonic-boom particle per block from 1 to 15 along the look direction.
        for (int i = 1; i <= 15; i++) {
            Vec3 p = start.add(direction.scale(i));
            world.sendParticles(ParticleTypes.SONIC_BOOM, p.x, p.y, p.z, 1, 0, 0, 0, 0);
        }

        if (target != null) {
            target.hurtServer(world, player.damageSources().sonicBoom(player), 10.0F);
            // Knockback is 2.5 along the aim plus 0.5 upward.
            Vec3 knockback = direction.scale(2.5D).add(0.0D, 0.5D, 0.0D);
            target.push(knockback.x, knockback.y, knockback.z);
            Utils.syncMotionIfPlayer(target);
        }
    }

}
