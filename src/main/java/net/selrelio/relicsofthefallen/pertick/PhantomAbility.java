/*
 * Gives a phantom ring wearer one extra jump per stretch of airtime. A server tick handler counts
 * how long each player has been airborne and resets that count and the used flag on landing, in
 * water, on a climbable block, or when the ring is not selected. tryDoubleJump reads both pieces
 * of shared state. It refuses jumps too soon after takeoff, and marks the jump as used before
 * changing velocity.
 */
package net.selrelio.relicsofthefallen.pertick;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public final class PhantomAbility {
    /**
     * Replaces the vertical velocity rather than adding to it, so a falling player is lifted to
     * this fixed upward speed.
     */
    private static final double DOUBLE_JUMP_VELOCITY = 0.42D;

    // Players who already used their second jump this airtime
    private static final Set<UUID> USED_DOUBLE_JUMP = new HashSet<>();

    // How many ticks each player has been airborne.
    private static final Map<UUID, Integer> AIRBORNE_TICKS = new HashMap<>();
    private static final int MIN_TICKS_AFTER_TAKEOFF = 2;

    private PhantomAbility() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                // Water and climbables count as grounded here, so they also restore the double
                // jump.
                if (!player.onGround() && !player.isInWater() && !player.onClimbable()) {
                    AIRBORNE_TICKS.merge(player.getUUID(), 1, Integer::sum);
                } else {
                    USED_DOUBLE_JUMP.remove(player.getUUID());
                    AIRBORNE_TICKS.remove(player.getUUID());
                }

                // Clearing for players without the ring keeps stale airtime or a used flag from
                // carrying over when the ring is selected again mid-air.
                if (!hasPhantomRing(player)) {
                    USED_DOUBLE_JUMP.remove(player.getUUID());
                    AIRBORNE_TICKS.remove(player.getUUID());
                }
            }
        });
    }

    public static void tryDoubleJump(ServerPlayer player) {
        // Elytra gliding is excluded here even though the tick handler keeps counting airtime
        // while gliding.
        if (player.onGround() || player.isInWater() || player.onClimbable() || player.isFallFlying()) {
            return;
        }

        if (!hasPhantomRing(player)) {
            return;
        }

        // Ignore jump press on the first airborne ticks closely after takeoff.
        int airborneTicks = AIRBORNE_TICKS.getOrDefault(player.getUUID(), 0);
        // Early jump presses are rejected until the counter reaches 2. A press while the count is
        // 0 or 1 does nothing and does not use up the double jump.
        if (airborneTicks < MIN_TICKS_AFTER_TAKEOFF) {
            return;
        }

        // Set.add returns false when the player is already present, so a second request in the
        // same airtime is ignored.
        if (!USED_DOUBLE_JUMP.add(player.getUUID())) {
            return;
        }

        boolean wasSprinting = player.isSprinting();
        Vec3 velocity = player.getDeltaMovement();
        player.setDeltaMovement(velocity.x, DOUBLE_JUMP_VELOCITY, velocity.z);
        // Resets the fall distance so fall damage is measured only from after the boost.
        player.fallDistance = 0.0F;
        Utils.syncMotionIfPlayer(player);
        // Restores the sprint flag that was set before the jump, so the player keeps sprinting
        // afterwards.
        if (wasSprinting) {
            player.setSprinting(true);
        }
    }

    private static boolean hasPhantomRing(ServerPlayer player) {
        return Utils.hasSelectedCharm(player, ModItems.PHANTOM_CHARM, "ring", false);
    }
}
