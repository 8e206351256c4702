/*
 * Summons a group of target-locked vexes for a player and tracks them so each player has at most
 * one live group, called a generation. trySummon creates a generation, spawns up to five vexes
 * tagged with the player and the generation id, and uses up the wand only if at least one spawned.
 * ACTIVE_GENERATIONS maps each summoner to the vex UUIDs of its current generation, and
 * DISMISSED_GENERATIONS remembers dismissed generation ids. Vexes report back through trackVex,
 * shouldDismiss and onVexRemoved, and removing the last vex clears the generation. Both structures
 * are cleared when the server stops.
 */
package net.selrelio.relicsofthefallen.entity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.pertick.ServerTickCounter;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;

public final class EvokerVexAbility {
    private static final int VEX_COUNT = 5;
    /**
     * Lifetime is 20 * (30 + nextInt(90)) ticks, which is 30 to 119 seconds, or 600 to 2380 ticks.
     */
    private static final int MIN_LIFETIME_SECONDS = 30;
    private static final int EXTRA_LIFETIME_SECONDS = 90;

    /**
     * Keyed by summoner UUID, with at most one generation per summoner.
     */
    private static final Map<UUID, GenerationState> ACTIVE_GENERATIONS = new HashMap<>();
    /**
     * Entries are removed only when the server stops, so vexes of a dismissed generation that load
     * later can still see the mark.
     */
    private static final Set<UUID> DISMISSED_GENERATIONS = new HashSet<>();

    private EvokerVexAbility() {
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            ACTIVE_GENERATIONS.clear();
            DISMISSED_GENERATIONS.clear();
        });
    }

    /**
     * Does nothing unless the target is alive, the evoker charm is selected, the wand is held, and
     * the player has no generation with live vexes.
     */
    public static void trySummon(ServerPlayer player, LivingEntity target) {
        if (!target.isAlive()) {
            return;
        }

        if (!Utils.hasSelectedCharm(player, ModItems.EVOKER_CHARM, "glove", false)) {
            return;
        }

        if (!Utils.isHoldingItem(player, ModItems.SUMMONERS_WAND) || hasActiveGeneration(player)) {
            return;
        }

        ServerLevel world = player.level();
        RandomSource random = world.getRandom();
        UUID generationId = UUID.randomUUID();
        GenerationState generation = new GenerationState(generationId);
        int spawned = 0;
        // The generation is in the map before any vex is added and is taken out again if none
        // spawned.
        ACTIVE_GENERATIONS.put(player.getUUID(), generation);

        for (int i = 0; i < VEX_COUNT; i++) {
            // Each axis is offset by -3 to 3 blocks around the player; the spot is not checked for
            // free space.
            BlockPos spawnPos = player.blockPosition().offset(
                    random.nextInt(7) - 3,
                    random.nextInt(7) - 3,
                    random.nextInt(7) - 3
            );

            TargetVexEntity vex = ModEntities.TARGET_VEX.create(world, EntitySpawnReason.MOB_SUMMONED);

            // A failed create is skipped, so fewer than five vexes can spawn.
            if (vex == null) {
                continue;
            }

            vex.snapTo(spawnPos, 0.0f, 0.0f);
            vex.finalizeSpawn(
                    world,
                    world.getCurrentDifficultyAt(spawnPos),
                    EntitySpawnReason.MOB_SUMMONED,
                    null
            );
            vex.setSummoner(player);
            vex.setGenerationId(generationId);
            vex.setBoundOrigin(spawnPos);
            vex.setLimitedLife(20 * (MIN_LIFETIME_SECONDS + random.nextInt(EXTRA_LIFETIME_SECONDS)));
            vex.lockTarget(target);

            // Only vexes the level accepted are recorded and counted.
            if (world.addFreshEntity(vex)) {
                generation.vexUuids.add(vex.getUUID());
                spawned++;
            }
        }

        if (spawned > 0) {
            Utils.removeUniqueItem(player, ModItems.SUMMONERS_WAND);
        } else {
            ACTIVE_GENERATIONS.remove(player.getUUID());
        }
    }

    /**
     * Answers from the map when it already has vexes; otherwise it rescans loaded vexes in every
     * level, so vexes loaded from a save still count.
     */
    public static boolean hasActiveGeneration(ServerPlayer player) {
        GenerationState generation = ACTIVE_GENERATIONS.get(player.getUUID());

        if (generation != null && !generation.vexUuids.isEmpty()) {
            return true;
        }

        trackLoadedVexes(player);
        generation = ACTIVE_GENERATIONS.get(player.getUUID());
        return generation != null && !generation.vexUuids.isEmpty();
    }

    /**
     * Returns false when no vexes are tracked. Otherwise it marks the generation dismissed, then
     * discards every tracked vex found in any level, iterating a copy so the set can change while
     * vexes are discarded.
     */
    public static boolean dismissAll(ServerPlayer player) {
        trackLoadedVexes(player);

        GenerationState generation = ACTIVE_GENERATIONS.get(player.getUUID());

        if (generation == null || generation.vexUuids.isEmpty()) {
            return false;
        }

        DISMISSED_GENERATIONS.add(generation.generationId);

        MinecraftServer server = player.level().getServer();

        for (ServerLevel world : server.getAllLevels()) {
            for (UUID vexUuid : Set.copyOf(generation.vexUuids)) {
                Entity entity = world.getEntity(vexUuid);

                if (entity instanceof TargetVexEntity vex) {
                    vex.discard();
                }
            }
        }

        return true;
    }

    /**
     * Creates a state when the summoner has none. It returns false when the vex lacks a summoner
     * or generation id, or belongs to a generation other than the summoner's current one; adding
     * the same vex twice has no extra effect.
     */
    public static boolean trackVex(TargetVexEntity vex) {
        UUID summonerUuid = vex.getSummonerUuid();
        UUID generationId = vex.getGenerationId();

        if (summonerUuid == null || generationId == null) {
            return false;
        }

        GenerationState generation = ACTIVE_GENERATIONS.get(summonerUuid);

        if (generation == null) {
            generation = new GenerationState(generationId);
            ACTIVE_GENERATIONS.put(summonerUuid, generation);
        } else if (!generation.generationId.equals(generationId)) {
            return false;
        }

        generation.vexUuids.add(vex.getUUID());
        return true;
    }

    /**
     * True only for vexes whose generation was dismissed, even if they were not loaded at the time
     * of dismissal.
     */
    public static boolean shouldDismiss(TargetVexEntity vex) {
        UUID generationId = vex.getGenerationId();
        return generationId != null && DISMISSED_GENERATIONS.contains(generationId);
    }

    public static void onVexRemoved(TargetVexEntity vex) {
        UUID summonerUuid = vex.getSummonerUuid();
        UUID generationId = vex.getGenerationId();

        if (summonerUuid == null || generationId == null) {
            return;
        }

        // Vexes from a generation other than the summoner's current one are ignored.
        GenerationState generation = ACTIVE_GENERATIONS.get(summonerUuid);

        if (generation == null || !generation.generationId.equals(generationId)) {
            return;
        }

        generation.vexUuids.remove(vex.getUUID());

        if (!generation.vexUuids.isEmpty()) {
            return;
        }

        // Last vex gone: the generation is cleared and the wand cooldown begins at the current
        // tick. A dismissal mark stays for vexes of it that were never tracked and load later.
        ACTIVE_GENERATIONS.remove(summonerUuid);

        Utils.setUsed(summonerUuid, "summoners_wand", ServerTickCounter.ticks);
    }

    /**
     * Feeds every loaded target vex with this summoner, in every level, through trackVex.
     */
    private static void trackLoadedVexes(ServerPlayer player) {
        for (ServerLevel world : player.level().getServer().getAllLevels()) {
            for (TargetVexEntity vex : world.getEntities(ModEntities.TARGET_VEX, candidate -> player.getUUID().equals(candidate.getSummonerUuid()))) {
                trackVex(vex);
            }
        }
    }

    /**
     * Holds one generation's id and the UUIDs of its vexes that are still live.
     */
    private static final class GenerationState {
        private final UUID generationId;
        private final Set<UUID> vexUuids = new HashSet<>();

        private GenerationState(UUID generationId) {
            this.generationId = generationId;
        }
    }
}
