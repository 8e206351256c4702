/*
 * Tracks a per-player rage meter for the piglin brute ring and turns it into an attack damage
 * bonus. addRage raises the meter, and tick must run once per server tick per player to decay it
 * and refresh the modifier. Both use ServerTickCounter as the clock. All state sits in a static
 * map keyed by UUID and is dropped when the ring is not selected or clear is called.
 */
package net.selrelio.relicsofthefallen.pertick;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class PiglinBruteAbility {
    private static final Identifier RAGE_ATTACK_ID =
            Identifier.fromNamespaceAndPath("relics-of-the-fallen", "piglin_brute_rage_damage");

    private static final int MAX_RAGE = 20;
    private static final int DECAY_DELAY_TICKS = 100;
    private static final int DECAY_INTERVAL_TICKS = 15;
    /**
     * At full rage the bonus is 20 × 0.02 = 0.40, which multiplies the final attack damage by
     * 1.40.
     */
    private static final double DAMAGE_PER_RAGE = 0.02D;

    private static final Map<UUID, RageState> RAGE = new HashMap<>();

    private PiglinBruteAbility() {
    }

    /**
     * Does nothing without the ring, so rage never builds up for non-wearers.
     */
    public static void addRage(ServerPlayer player) {
        if (!hasCharm(player)) {
            return;
        }

        RageState state = RAGE.computeIfAbsent(player.getUUID(), ignored -> new RageState());
        // Each hit adds one level up to 20 and restarts the decay timer.
        state.level = Math.min(MAX_RAGE, state.level + 1);
        state.lastCombatTick = ServerTickCounter.ticks;
    }

    public static int getMaxRage() {
        return MAX_RAGE;
    }

    public static int getRageLevel(ServerPlayer player) {
        RageState state = RAGE.get(player.getUUID());
        return state == null ? 0 : state.level;
    }

    public static void clear(UUID uuid) {
        RAGE.remove(uuid);
    }

    public static void tick(ServerPlayer player) {
        AttributeInstance attack = player.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack == null) {
            return;
        }

        RageState state = RAGE.get(player.getUUID());
        if (!hasCharm(player)) {
            attack.removeModifier(RAGE_ATTACK_ID);
            RAGE.remove(player.getUUID());
            return;
        }

        // Decay begins 100 ticks after the last combat tick, then removes one level every 15
        // ticks. With last combat at tick 1000, levels drop at 1100, 1115, 1130, and so on, so 20
        // levels are gone at 1385. A tick that does not land exactly on one of those offsets loses
        // nothing.
        if (state != null && state.level > 0
                && ServerTickCounter.ticks - state.lastCombatTick >= DECAY_DELAY_TICKS) {
            if ((ServerTickCounter.ticks - state.lastCombatTick - DECAY_DELAY_TICKS) % DECAY_INTERVAL_TICKS == 0) {
                state.level--;
            }
        }

        // The modifier is removed and added again every tick so its amount follows the current
        // level. Being transient, it is not saved with the player.
        attack.removeModifier(RAGE_ATTACK_ID);
        if (state != null && state.level > 0) {
            attack.addTransientModifier(new AttributeModifier(
                    RAGE_ATTACK_ID,
                    state.level * DAMAGE_PER_RAGE,
                    AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    private static boolean hasCharm(ServerPlayer player) {
        return Utils.hasSelectedCharm(player, ModItems.PIGLIN_BRUTE_CHARM, "ring", false);
    }

    /**
     * Holds the rage level and the ServerTickCounter value of the most recent addRage call.
     */
    private static final class RageState {
        private int level;
        private int lastCombatTick;
    }
}
