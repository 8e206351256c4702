/*
 * Hooks three server events to the charm and relic items. On disconnect it clears the leaving
 * player's UUID-keyed cooldowns and Piglin Brute state. On damage, one worn ring charm (Blaze,
 * Illusioner or Slime, checked in that order) can cancel or allow the hit. On attack, every
 * matching charm or held-item effect runs independently, so several can trigger on one swing. Item
 * checks compare against ModItems fields, which are null until ModItems.RegisterModItems has run.
 */
package net.selrelio.relicsofthefallen.event;

import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.selrelio.relicsofthefallen.charm.SlimeCharm;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.item.custom.MagicWand;
import net.selrelio.relicsofthefallen.material.ModToolMaterials;
import net.selrelio.relicsofthefallen.pertick.PiglinBruteAbility;
import net.selrelio.relicsofthefallen.pertick.ServerTickCounter;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

public class ModEvents {
    /**
     * Fixed to false and passed as the last argument of every Utils.hasSelectedCharm call here, so
     * changing it changes all the charm checks at once.
     */
    private static final boolean offHand=false;
    public static void register(){
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            UUID uuid=handler.getPlayer().getUUID();
            Utils.clearCooldowns(uuid);
            PiglinBruteAbility.clear(uuid);
        });

        // Returning false from ALLOW_DAMAGE cancels the damage. The branches form an else-if
        // chain, so only the first charm that matches decides. A player wearing both Illusioner
        // and Slime rings is judged only by the Illusioner roll, and a Blaze ring whose fire
        // condition fails falls through to the next check.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity,damageSource, amount) -> {
            if(entity instanceof ServerPlayer player){
                if (player.isOnFire() && damageSource.is(DamageTypeTags.IS_FIRE) &&
                        Utils.hasSelectedCharm(
                                player,
                                ModItems.BLAZE_CHARM,
                                "ring",
                                offHand)
                ) {
                   // Needs all three: the player burning, a fire-tagged damage source and the
                   // Blaze ring.
                   return false;
                }
                else if (
                        Utils.hasSelectedCharm(
                                player,
                                ModItems.ILLUSIONER_CHARM,
                                "ring",
                                offHand)) {
                    // Cancels the hit whenever Utils.gamble(10) returns true and lets it through
                    // otherwise.
                    return !Utils.gamble(10);
                }
                else if (
                        Utils.hasSelectedCharm(
                                player,
                                ModItems.SLIME_CHARM,
                                "ring",
                                offHand)
                ) {
                   // The result of SlimeCharm.checkDamageType is returned as it is: true lets the
                   // damage through, false cancels it.
                   return SlimeCharm.checkDamageType(damageSource);

                }
            }
            return true;

        });



        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!world.isClientSide() && player instanceof ServerPlayer serverPlayer && entity instanceof LivingEntity livingEntity) {
                // An attack strength of 0.9 or more counts as a charged swing. The Zombie, Spider,
                // Guardian and Wither Skeleton effects need one, while the sword, hammer and wand
                // blocks below apply on any swing.
                boolean fullyChargedSwing = serverPlayer.getAttackStrengthScale(0.5F) >= 0.9F;

                if (fullyChargedSwing && Utils.hasSelectedCharm(
                        serverPlayer,
                        ModItems.ZOMBIE_CHARM,
                        "ring",
                        offHand) && Utils.gamble(10)) {
                    // 200 ticks is ten seconds at 20 ticks per second, and amplifier 0 is level I.
                    // The other on-hit effects below use the same values.
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 200, 0));
                    Utils.procEffectBurst(serverPlayer.level(), livingEntity,
                            new ItemParticleOption(ParticleTypes.ITEM, Items.ROTTEN_FLESH),
                            SoundEvents.ZOMBIE_INFECT);
                }

                if (fullyChargedSwing && Utils.hasSelectedCharm(
                        serverPlayer,
                        ModItems.SPIDER_CHARM,
                        "ring",
                        offHand) && Utils.gamble(10)) {
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.POISON, 200, 0));
                    Utils.procEffectBurst(serverPlayer.level(), livingEntity,
                            new ItemParticleOption(ParticleTypes.ITEM, Items.SPIDER_EYE),
                            SoundEvents.SPIDER_HURT);
                }

                if (fullyChargedSwing && Utils.hasSelectedCharm(
                        serverPlayer,
                        ModItems.GUARDIAN_CHARM,
                        "ring",
                        offHand)) {
                    // There is no roll, so every charged swing with the Guardian ring heals 1
                    // health.
                    serverPlayer.setHealth(serverPlayer.getHealth() + 1.0F);
                }

                if (fullyChargedSwing && Utils.hasSelectedCharm(
                        serverPlayer,
                        ModItems.WITHER_SKELETON_CHARM,
                        "ring",
                        offHand) &&
                        Utils.gamble(10)
                ) {
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.WITHER, 200, 0));
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 200, 0));
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 200, 0));
                    livingEntity.addEffect(new MobEffectInstance(MobEffects.NAUSEA, 200, 0));
                    Utils.procEffectBurst(serverPlayer.level(), livingEntity,
                            new ItemParticleOption(ParticleTypes.ITEM, Items.WITHER_SKELETON_SKULL),
                            SoundEvents.WITHER_AMBIENT);
                }

                if(Utils.isHoldingItem(player, ModItems.GOD_SLAYER_SWORD)
                        && livingEntity.getHealth() > ModToolMaterials.GODSLAYER.attackDamageBonus()) {
                    // Takes health off directly on top of the normal attack damage, skipping
                    // armour and damage events, and applies on any swing, charged or not. It never
                    // takes the last of it, so the hit itself kills and the death runs as usual.
                    livingEntity.setHealth(livingEntity.getHealth() - ModToolMaterials.GODSLAYER.attackDamageBonus());
                }

                if(Utils.hasSelectedCharm(serverPlayer,ModItems.IRON_GOLEM_CHARM,"glove",offHand) &&
                        Utils.isHoldingItem(player, ModItems.IRON_GOLEM_HAMMER)
                ){
                    // Cuts the target to 66% of its current health before the swing's own damage;
                    // a target at 30 health drops to 19.8. The use tick is stored under
                    // "iron_golem_hammer" only if removeUniqueItem reports the hammer removed.
                    livingEntity.setHealth(livingEntity.getHealth() * 0.66F);
                    if (Utils.removeUniqueItem(player, ModItems.IRON_GOLEM_HAMMER)) {
                        Utils.setUsed(player.getUUID(), "iron_golem_hammer", ServerTickCounter.ticks);
                    }
                }

                if (Utils.hasSelectedCharm(serverPlayer,ModItems.WITCH_CHARM,"glove",offHand)) {
                    if(Utils.isHoldingItem(player, ModItems.MAGIC_WAND)) {
                        livingEntity.addEffect(new MobEffectInstance(MagicWand.getRandomEffect(), 200, 0));
                        // The player pays 2 magic damage for the random 200-tick effect. The wand
                        // is then removed and timestamped the same way as the hammer.
                        player.hurtServer(serverPlayer.level(), player.damageSources().magic(), 2.0F);
                        if (Utils.removeUniqueItem(player, ModItems.MAGIC_WAND)) {
                            Utils.setUsed(player.getUUID(), "magic_wand", ServerTickCounter.ticks);
                        }
                    }
                }
            }
            // PASS lets the normal attack go ahead, so the effects above add to the hit rather
            // than replace it.
            return InteractionResult.PASS;
        });

    }
}
