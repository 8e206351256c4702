/*
 * Applies per-tick ring and charm bonuses to every online player at the end of each server tick.
 * For each player it first advances the piglin brute rage state. It then sends a HUD packet with
 * rage, the chosen glove cooldown and whether the blaze bonus is active. After that it adds or
 * removes attack damage modifiers and refreshes the drowned charm's effects. The HUD is sent
 * before the attribute check, so players without an attack attribute still receive it.
 */
package net.selrelio.relicsofthefallen.pertick;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.network.ModPackets;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ModPlayerBonuses {

    /**
     * Fixed ids let each tick find and remove the same modifier it added earlier.
     */
    private static final Identifier VINDICATOR_CHARM_ATTACK_ID =
            Identifier.fromNamespaceAndPath("relics-of-the-fallen", "vindicator_charm_attack_bonus");

    private static final Identifier BLAZE_CHARM_ATTACK_ID =
            Identifier.fromNamespaceAndPath("relics-of-the-fallen", "blaze_charm_burning_damage_bonus");

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer serverPlayer : server.getPlayerList().getPlayers()) {
                // Runs before the HUD payload is built, so the rage level sent already includes
                // this tick's decay.
                PiglinBruteAbility.tick(serverPlayer);

                boolean hasVindicatorCharm = Utils.hasSelectedCharm(serverPlayer, ModItems.VINDICATOR_CHARM, "ring", false);
                boolean hasDrownedCharm = Utils.hasSelectedCharm(serverPlayer, ModItems.DROWNED_CHARM, "ring", false);
                // The blaze bonus applies only while the player is burning. It is dropped on the
                // first tick after the fire goes out.
                boolean hasActiveBlazeCharm =
                        serverPlayer.isOnFire()
                                && Utils.hasSelectedCharm(serverPlayer, ModItems.BLAZE_CHARM, "ring", false);

                GloveCooldownDisplay.Cooldown cooldown = GloveCooldownDisplay.compute(serverPlayer);
                // Sent every tick to every player. With no glove on cooldown, it carries an empty
                // icon key and zeros for remaining and total.
                ServerPlayNetworking.send(serverPlayer, new ModPackets.HudSyncPayload(
                        PiglinBruteAbility.getRageLevel(serverPlayer),
                        PiglinBruteAbility.getMaxRage(),
                        cooldown != null ? BuiltInRegistries.ITEM.getKey(cooldown.icon()).toString() : "",
                        cooldown != null ? cooldown.remaining() : 0,
                        cooldown != null ? cooldown.total() : 0,
                        hasActiveBlazeCharm));

                AttributeInstance attack = serverPlayer.getAttribute(Attributes.ATTACK_DAMAGE);
                // Skips only the damage modifiers and drowned effects. The rage tick and HUD sync
                // above have already run.
                if (attack == null) continue;

                if (hasVindicatorCharm) {
                    // The presence check keeps one modifier per id instead of adding it again each
                    // tick. ADD_MULTIPLIED_TOTAL multiplies the final value by 1.10, so 10 damage
                    // becomes 11.
                    if (attack.getModifier(VINDICATOR_CHARM_ATTACK_ID) == null) {
                        attack.addPermanentModifier(new AttributeModifier(
                                VINDICATOR_CHARM_ATTACK_ID,
                                0.10D,
                                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                    }
                } else {
                    // The modifier is permanent, so it is stored with the attribute. It has to be
                    // removed explicitly once the charm is no longer selected.
                    attack.removeModifier(VINDICATOR_CHARM_ATTACK_ID);
                }

                if (hasActiveBlazeCharm) {
                    if (attack.getModifier(BLAZE_CHARM_ATTACK_ID) == null) {
                        // Multiplied-total modifiers stack multiplicatively. With both rings
                        // active, 10 damage becomes 10 × 1.10 × 1.25 = 13.75.
                        attack.addPermanentModifier(new AttributeModifier(
                                BLAZE_CHARM_ATTACK_ID,
                                0.25D,
                                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
                    }
                } else {
                    attack.removeModifier(BLAZE_CHARM_ATTACK_ID);
                }

                if (hasDrownedCharm) {
                    serverPlayer.addEffect(new MobEffectInstance(
                            MobEffects.CONDUIT_POWER,
                            20,
                            0,
                            false,
                            false));
                    serverPlayer.addEffect(new MobEffectInstance(
                            MobEffects.DOLPHINS_GRACE,
                            20,
                            0,
                            false,
                            false));
                }
            }
        });
    }
}
