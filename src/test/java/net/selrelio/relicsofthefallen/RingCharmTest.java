package net.selrelio.relicsofthefallen;

import java.util.List;
import java.util.Map;

import net.selrelio.relicsofthefallen.client.HudState;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.minecraft.client.Minecraft;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RingCharmTest extends ModTestBase {
    private static final String RING = "hand/ring";
    private LivingEntity target;

    @BeforeEach
    void spawnTarget() {
        target = spawn(EntityTypes.ZOMBIE, 2.5, 1, 0.5);
    }

    /**
     * The 5 ticks let the attack cooldown refill, so this is a charged hit; a bare player.attack
     * straight after another is uncharged. Returns the health the target lost.
     */
    private float hit() {
        tick(5);
        float health = target.getHealth();
        player.attack(target);
        return health - target.getHealth();
    }

    private boolean hurt(DamageSource source, float amount) {
        return player.hurtServer(level, source, amount);
    }

    private DamageSource mobHit() {
        return level.damageSources().source(DamageTypes.MOB_ATTACK, target, target);
    }

    private static double attack() {
        return player.getAttributeValue(Attributes.ATTACK_DAMAGE);
    }

    private static void lift(double y) {
        player.setPos(0.5, y, 0.5);
    }

    private static void jump() {
        Minecraft.getInstance().options.keyJump.setDown(true);
        tick(1);
        Minecraft.getInstance().options.keyJump.setDown(false);
        tick(1);
    }

    /** Blaze: while burning, fire damage is cancelled, attack damage +25% and the HUD badge shows; none of it without the charm. */
    @Test
    void blaze() {
        equip(RING, ModItems.BLAZE_CHARM);
        player.setRemainingFireTicks(200);
        // Base attack is 1 (see vindicator), so 1 * 1.25 = 1.25.
        assertEquals(1.25F, hit(), 1e-4);
        assertFalse(hurt(player.damageSources().inFire(), 4));
        assertEquals(20, player.getHealth());
        assertTrue(HudState.blazeBonusActive());
        unequip(RING);
        assertEquals(1, hit(), 1e-4);
        assertTrue(hurt(player.damageSources().inFire(), 4));
        assertFalse(HudState.blazeBonusActive());
    }

    /** the Blaze charm needs both burning and a fire damage type. */
    @Test
    void blazeNeedsFireAndBurning() {
        equip(RING, ModItems.BLAZE_CHARM);
        // Not burning yet, so there is no bonus and the fire hit below lands.
        assertEquals(1, hit(), 1e-4);
        assertTrue(hurt(player.damageSources().inFire(), 1));
        player.setRemainingFireTicks(200);
        assertTrue(hurt(player.damageSources().magic(), 1));
        // 20 minus the two 1-point hits that landed.
        assertEquals(18, player.getHealth());
    }

    /** Illusioner: in test mode every hit is cancelled, otherwise only some; without the charm it lands. */
    @Test
    void illusioner() {
        ModConfig.testMode = true;
        equip(RING, ModItems.ILLUSIONER_CHARM);
        assertFalse(hurt(mobHit(), 4));
        assertEquals(20, player.getHealth());
        ModConfig.testMode = false;
        // With test mode off, at least one of these 100 small hits must land.
        for (int i = 0; i < 100; i++) hurt(mobHit(), 0.1F);
        assertTrue(player.getHealth() < 20);
        ModConfig.testMode = true;
        unequip(RING);
        assertTrue(hurt(mobHit(), 4));
    }

    /** Slime: a fall and flying into a wall do no harm, other damage lands; without the charm the fall hurts. */
    @Test
    void slime() {
        equip(RING, ModItems.SLIME_CHARM);
        lift(11);
        tick(40);
        assertFalse(hurt(player.damageSources().flyIntoWall(), 4));
        assertEquals(20, player.getHealth());
        // Health is now 16, so a value below 16 after the uncharmed fall shows the fall hurt.
        assertTrue(hurt(player.damageSources().magic(), 4));
        unequip(RING);
        lift(11);
        tick(40);
        assertTrue(player.getHealth() < 16);
    }

    /** Zombie / Spider / Wither Skeleton: a charged hit gives their effects for 200 ticks with particles and a sound; uncharged or bare hits none. */
    @Test
    void onHitEffects() {
        ModConfig.testMode = true;
        hit();
        assertTrue(target.getActiveEffects().isEmpty());
        Map.of(ModItems.ZOMBIE_CHARM, List.of(MobEffects.HUNGER), ModItems.SPIDER_CHARM, List.of(MobEffects.POISON),
                ModItems.WITHER_SKELETON_CHARM, List.of(MobEffects.WITHER, MobEffects.SLOWNESS, MobEffects.BLINDNESS, MobEffects.NAUSEA)).forEach((charm, effects) -> {
            equip(RING, charm);
            target.removeAllEffects();
            // Straight after equipping, or after the previous charged hit, this attack is
            // uncharged and must add nothing.
            player.attack(target);
            assertTrue(target.getActiveEffects().isEmpty());
            // Only sounds are cleared, so the check below sees the charged hit's sound, not
            // earlier ones.
            level.sounds.clear();
            hit();
            effects.forEach(e -> assertEquals(200, target.getEffect(e).getDuration()));
            assertEquals(effects.size(), target.getActiveEffects().size());
            assertFalse(level.particles.isEmpty() || level.sounds.isEmpty());
        });
    }

    /** Guardian: each fully charged hit heals the wearer 1 health; an uncharged one or a bare hit does not. */
    @Test
    void guardian() {
        player.setHealth(10);
        hit();
        equip(RING, ModItems.GUARDIAN_CHARM);
        player.attack(target);
        assertEquals(10, player.getHealth());
        hit();
        assertEquals(11, player.getHealth());
    }

    /** Vindicator: +10% attack damage that a raised shield does not block; without the charm the shield blocks. */
    @Test
    void vindicator() {
        equip(RING, ModItems.VINDICATOR_CHARM);
        // Yaw 90 turns the zombie at x 2.5 toward the player on its -x side, so the shield faces
        // the hit.
        target.setYRot(90);
        target.startUsingShield();
        assertEquals(1.1F, hit(), 1e-4);
        unequip(RING);
        assertEquals(0, hit());
        assertEquals(1, attack());
    }

    /** Drowned: Conduit Power and Dolphin's Grace are kept on the wearer, and run out once it is taken off. */
    @Test
    void drowned() {
        equip(RING, ModItems.DROWNED_CHARM);
        tick(60);
        assertTrue(player.hasEffect(MobEffects.CONDUIT_POWER) && player.hasEffect(MobEffects.DOLPHINS_GRACE));
        unequip(RING);
        tick(20);
        assertFalse(player.hasEffect(MobEffects.CONDUIT_POWER) || player.hasEffect(MobEffects.DOLPHINS_GRACE));
    }

    /** Piglin Brute: hits dealt and taken add rage, +2% attack each, at most 20; taking the charm off clears it. */
    @Test
    void piglinBrute() {
        equip(RING, ModItems.PIGLIN_BRUTE_CHARM);
        hit();
        tick(1);
        assertEquals(1.02, attack(), 1e-6);
        hurt(mobHit(), 0.1F);
        tick(1);
        assertEquals(1.04, attack(), 1e-6);
        for (int i = 0; i < 30; i++) hurt(mobHit(), 0.1F);
        tick(1);
        // 2 + 30 hits would be 32 levels; the cap of 20 gives 1 + 20 * 0.02 = 1.4.
        assertEquals(1.4, attack(), 1e-6);
        unequip(RING);
        // After a tick unequipped, re-equipping starts again at the base of 1.
        tick(1);
        equip(RING, ModItems.PIGLIN_BRUTE_CHARM);
        tick(1);
        assertEquals(1, attack(), 1e-6);
    }

    /** rage drops one level 100 idle ticks after the last hit, then one every 15 ticks. */
    @Test
    void rageDecay() {
        equip(RING, ModItems.PIGLIN_BRUTE_CHARM);
        for (int i = 0; i < 3; i++) hurt(mobHit(), 0.1F);
        // Three hits give 1.06; the bonus holds through 100 idle ticks and drops on the 101st.
        tick(100);
        assertEquals(1.06, attack(), 1e-6);
        tick(1);
        assertEquals(1.04, attack(), 1e-6);
        tick(14);
        assertEquals(1.04, attack(), 1e-6);
        tick(1);
        assertEquals(1.02, attack(), 1e-6);
    }

    /** Phantom: one jump in the air once airborne 2 ticks with the charm (vertical speed 0.42, fall reset); none sooner, twice or without it. */
    @Test
    void phantom() {
        lift(20);
        // 3 ticks in the air; the first jump has no charm, so the player keeps falling.
        tick(3);
        jump();
        assertTrue(player.getDeltaMovement().y < 0);
        equip(RING, ModItems.PHANTOM_CHARM);
        assertTrue(player.fallDistance > 0);
        // Too soon after equipping: the charm's 2 airborne ticks have not passed.
        jump();
        assertTrue(player.getDeltaMovement().y < 0);
        jump();
        // One tick after the jump: speed 0.42 less gravity 0.08, times drag 0.98, gives 0.3332.
        assertEquals((0.42 - 0.08) * 0.98, player.getDeltaMovement().y, 1e-6);
        assertEquals(0, player.fallDistance);
        jump();
        assertTrue(player.getDeltaMovement().y < 0.3);
    }

    /** Shulker: no knockback and 20% less damage taken; without the charm the full hit and knockback land. */
    @Test
    void shulker() {
        equip(RING, ModItems.SHULKER_CHARM);
        hurt(mobHit(), 10);
        // 10 * 0.8 = 8 damage, and 20 - 8 = 12.
        assertEquals(12, player.getHealth(), 1e-4);
        assertEquals(0, player.getDeltaMovement().lengthSqr());
        unequip(RING);
        hurt(mobHit(), 10);
        // 12 - 10 = 2; the knockback pushes the player to -x, away from the zombie.
        assertEquals(2, player.getHealth(), 1e-4);
        assertTrue(player.getDeltaMovement().x < 0);
    }

    /** Endermite: a hit from behind the target deals double damage, from the front or without the charm normal. */
    @Test
    void endermite() {
        equip(RING, ModItems.ENDERMITE_CHARM);
        // Yaw -90 turns the zombie's back to the player, so 1 * 2 = 2.
        target.setYRot(-90);
        assertEquals(2, hit(), 1e-4);
        target.setYRot(90);
        assertEquals(1, hit(), 1e-4);
        unequip(RING);
        target.setYRot(-90);
        assertEquals(1, hit(), 1e-4);
    }

    /**
     * Ravager: a hit stuns the target for 200 ticks, taking its movement speed until the stun runs out; a stunned player
     * cannot attack or move, and its client input is cleared.
     */
    @Test
    void ravager() {
        ModConfig.testMode = true;
        // Kept to check that the speed comes back once the stun ends.
        double speed = target.getAttributeValue(Attributes.MOVEMENT_SPEED);
        hit();
        assertFalse(target.hasEffect(ModEffects.STUN));
        equip(RING, ModItems.RAVAGER_CHARM);
        hit();
        assertEquals(200, target.getEffect(ModEffects.STUN).getDuration());
        assertEquals(0, target.getAttributeValue(Attributes.MOVEMENT_SPEED));
        player.addEffect(new MobEffectInstance(ModEffects.STUN, 200));
        player.setDeltaMovement(1, 0, 0);
        Minecraft.getInstance().player.input.keyPresses = new Input(true, false, false, false, true, false, true);
        assertEquals(0, hit());
        // The delta of 1 set above does not move the stunned player from x 0.5.
        assertEquals(0.5, player.getX());
        assertEquals(Input.EMPTY, Minecraft.getInstance().player.input.keyPresses);
        tick(200);
        assertFalse(target.hasEffect(ModEffects.STUN));
        assertEquals(speed, target.getAttributeValue(Attributes.MOVEMENT_SPEED));
    }

    /** Skeleton / Pillager: with no arrows, a bow gets one only with the Skeleton charm, a crossbow only with the Pillager charm. */
    @Test
    void freeArrows() {
        ItemStack bow = new ItemStack(Items.BOW), crossbow = new ItemStack(Items.CROSSBOW);
        assertTrue(player.getProjectile(bow).isEmpty() && player.getProjectile(crossbow).isEmpty());
        equip(RING, ModItems.SKELETON_CHARM);
        assertTrue(player.getProjectile(bow).is(Items.ARROW) && player.getProjectile(crossbow).isEmpty());
        // Replaces the Skeleton charm in the one ring slot, so the bow no longer gets an arrow.
        equip(RING, ModItems.PILLAGER_CHARM);
        assertTrue(player.getProjectile(crossbow).is(Items.ARROW) && player.getProjectile(bow).isEmpty());
    }
}
