/*
 * Drives the glove abilities end to end: each test equips a charm in the hand/glove slot, presses
 * the gloves key, advances ticks, then checks entities, effects, health and HUD state against
 * exact timings. The equip, spawn, tick and pressGlovesKey helpers and the shared level and player
 * come from ModTestBase. Cooldowns carry over between presses within a test, so several tests
 * count elapsed ticks to land a press just inside or just past the 480-tick cooldown.
 */
package net.selrelio.relicsofthefallen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.selrelio.relicsofthefallen.client.HudState;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.network.ModPackets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.WitherSkull;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class GloveAbilityTest extends ModTestBase {
    /**
     * Gathers entities of one type inside a fixed box reaching 500 blocks each way horizontally,
     * which is wide enough to cover every spawn and projectile in these tests.
     */
    private static <T extends Entity> List<T> all(Class<T> type) {
        return level.getEntitiesOfClass(type, new AABB(-500, -100, -500, 500, 500, 500));
    }

    private static int skulls() {
        return all(WitherSkull.class).size();
    }

    /**
     * Reduces each item draw recorded by the graphics extractor to a list of item, x and y, so a
     * whole HUD layout can be checked with a single list equality.
     */
    private static List<?> drawn(GuiGraphicsExtractor g) {
        return g.items.stream().map(d -> List.of(d.stack().getItem(), d.x(), d.y())).toList();
    }

    /** R warns 14 ticks, then a large fireball flies along the look direction. */
    @Test
    void ghastFireball() {
        equip("hand/glove", ModItems.GHAST_CHARM);
        // Yaw -90 faces +X and a negative pitch tilts the view upward, so the fireball must gain
        // x, as the last assertion checks.
        player.setYRot(-90);
        player.setXRot(-20);
        pressGlovesKey();
        // Checking after 12 ticks and again one tick later pins the exact release tick, so any
        // change to the warning length fails here.
        tick(12);
        assertTrue(all(LargeFireball.class).isEmpty());
        tick(1);
        LargeFireball ball = all(LargeFireball.class).get(0);
        Vec3 start = ball.position();
        tick(3);
        // The dot product of the unit displacement with the view vector is 1, within 1e-6, only
        // when the ball travels exactly along the look direction.
        assertEquals(1, ball.position().subtract(start).normalize().dot(player.getViewVector(1)), 1e-6);
        assertTrue(ball.getX() > start.x + 0.5 && ball.getOwner() == player);
    }

    /** R charges 20 ticks, then the nearest entity in the cone within 15 takes 10 sonic damage and is knocked back. */
    @Test
    void wardenSonicBoom() {
        equip("hand/glove", ModItems.WARDEN_RELIC);
        // far lies on the same line as near but further off; side sits 2 blocks over in x at a
        // smaller z, so it is nearer yet must fall outside the cone.
        Mob near = spawn(EntityTypes.ZOMBIE, 0.5, 1, 6.5), far = spawn(EntityTypes.ZOMBIE, 0.5, 1, 12.5);
        Mob side = spawn(EntityTypes.ZOMBIE, 2.5, 1, 4.5);
        pressGlovesKey();
        // Health is still 20 after 18 ticks and drops to 10 after 19, which pins the release tick;
        // 10 is the sonic damage taken from a zombie's 20.
        tick(18);
        assertEquals(20, near.getHealth());
        tick(1);
        assertEquals(10, near.getHealth());
        // A z velocity above 2.5 shows a strong knockback pushing near away along +Z.
        assertTrue(near.getDeltaMovement().z > 2.5);
        assertTrue(far.getHealth() == 20 && side.getHealth() == 20);
    }

    /** R needs a target; it winds up 15 ticks, fires 3 skulls, a hit withers within 3 blocks; cooldown 480. */
    @Test
    void witherBarrage() {
        equip("hand/glove", ModItems.WITHER_RELIC);
        // A press with no mob anywhere must fire nothing and must not start a cooldown, because
        // the barrage needs a target.
        pressGlovesKey();
        tick(20);
        assertEquals(0, skulls());
        assertEquals(0, HudState.cooldownRemaining());
        // near stands 2.5 blocks from the ravager and away stands 7 blocks from it, on either side
        // of the 3-block wither radius around a hit.
        Mob target = spawn(EntityTypes.RAVAGER, 0.5, 1, 8.5), near = spawn(EntityTypes.IRON_GOLEM, 3, 1, 8.5);
        Mob away = spawn(EntityTypes.IRON_GOLEM, 7.5, 1, 8.5);
        pressGlovesKey();
        // No skulls after 13 ticks and three after 14 shows that all three skulls spawn on the
        // same tick.
        tick(13);
        assertEquals(0, skulls());
        tick(1);
        assertEquals(3, skulls());
        tick(30);
        assertEquals(0, skulls());
        // Amplifier 1 is Wither II, and it lands on both the struck ravager and the golem within 3
        // blocks of it.
        for (Mob m : List.of(target, near)) assertEquals(1, m.getEffect(MobEffects.WITHER).getAmplifier());
        assertFalse(away.hasEffect(MobEffects.WITHER));
        // 13 + 1 + 30 + 432 = 476 ticks after the successful press, so this press still falls
        // within the 480-tick cooldown and must fire nothing.
        tick(432);
        pressGlovesKey();
        tick(14);
        assertEquals(0, skulls());
    }

    /** skulls break soft blocks, up to the configured count, only when the config and mobGriefing allow; they expire after 100 ticks. */
    @Test
    void witherSkullBlocksAndExpiry() {
        equip("hand/glove", ModItems.WITHER_RELIC);
        // Allowing one block per skull keeps the expected losses small and exact: three skulls can
        // break at most 3 blocks.
        ModConfig.witherSkullMaxBlocksBroken = 1;
        // Runs 0 to 2 store the dirt left standing; run 3 stores the number of skulls still alive.
        long[] left = new long[4];
        for (int i = 0; i < 4; i++) {
            // Rebuilds a 7 by 4 by 3 wall of 84 dirt blocks between the player and the target for
            // runs 0 to 2; run 3 clears that space so the skulls fly unobstructed.
            for (int x = -3; x <= 3; x++) for (int y = 1; y <= 4; y++) for (int z = 4; z < 7; z++) level.setBlock(new BlockPos(x, y, z), (i < 3 ? Blocks.DIRT : Blocks.AIR).defaultBlockState());
            // Run 0 blocks breaking through the config, run 1 through mobGriefing, and runs 2 and
            // 3 allow both.
            ModConfig.witherSkullCanBreakBlocks = i != 0;
            level.getGameRules().set(GameRules.MOB_GRIEFING, i != 1);
            Mob target = spawn(EntityTypes.RAVAGER, 0.5, 2, 8.5);
            // Without gravity the ravager stays at height 2, behind the wall.
            target.setNoGravity(true);
            pressGlovesKey();
            tick(14);
            // Discarding the target once the skulls are out leaves them flying, so in run 3 they
            // last until their lifetime ends.
            target.discard();
            tick(100);
            // Counts are taken 100 ticks after release, while run 3's skulls are still alive; one
            // tick later none may remain, which pins the 100-tick expiry.
            left[i] = i < 3 ? level.blocks.values().stream().filter(s -> s.is(Blocks.DIRT)).count() : skulls();
            tick(1);
            assertEquals(0, skulls());
            // Each run spends 14 + 100 + 1 + 379 = 494 ticks, more than the 480-tick cooldown, so
            // the next run's press fires.
            tick(379);
        }
        // Puts the static setting back to its default so that later tests start from the same
        // state.
        ModConfig.witherSkullMaxBlocksBroken = 3;
        // Runs 0 and 1 keep all 84 blocks, run 2 loses 3 (one per skull at the limit of 1), and
        // run 3 still holds 3 skulls at the 100-tick mark.
        assertArrayEquals(new long[] {84, 84, 81, 3}, left);
    }

    /** skulls go to players first, then hostile, neutral and other mobs; R works again 480 ticks after use. */
    @Test
    void witherTargetPriority() {
        equip("hand/glove", ModItems.WITHER_RELIC);
        // The loop below visits indices 0, 3, 2 and 1, which is the expected priority: the player
        // first, then the spawned ravager, then the iron golem, and last the Mob built directly
        // with new Mob.
        List<LivingEntity> tiers = List.of(new ServerPlayer(level.getServer(), level), new Mob(EntityTypes.RAVAGER, level),
                spawn(EntityTypes.IRON_GOLEM, 10.5, 1, 0.5), spawn(EntityTypes.RAVAGER, 0.5, 1, -9.5));
        tiers.get(0).setPos(0.5, 1, 10.5);
        tiers.get(1).setPos(-9.5, 1, 0.5);
        // The player and the directly built Mob are not created through spawn, so they have to be
        // added to the level here.
        level.addFreshEntity(tiers.get(0));
        level.addFreshEntity(tiers.get(1));
        for (int i : new int[] {0, 3, 2, 1}) {
            pressGlovesKey();
            tick(60);
            // Only the current top-priority entity may carry wither; every other one, including
            // those discarded in earlier rounds, must not.
            for (LivingEntity e : tiers) assertEquals(e == tiers.get(i), !e.isRemoved() && e.hasEffect(MobEffects.WITHER), i + " " + e);
            // Removing this round's target makes the next tier the best target for the following
            // press.
            tiers.get(i).discard();
            // Presses are 60 + 418 = 478 ticks apart and succeed here, while witherBarrage shows a
            // press after 476 ticks is refused.
            tick(418);
        }
    }

    /** the field telegraphs 10 ticks, slows (lifting the inner ring) within 4.5, pulls in, holds stunned 90 ticks, then slows the after-zone 40 ticks; cooldown 480. */
    @Test
    void enderDragonGravityField() {
        equip("hand/glove", ModItems.ENDER_DRAGON_RELIC);
        // A pitch of 18 looks downward, so the 20-block pick hits the floor ahead, and c is the
        // point the mobs are expected to be pulled to.
        player.setXRot(18);
        Vec3 c = player.pick(20, 1, false).getLocation();
        // inner should lie within the lifting inner ring, outer within the 4.5 slow radius but
        // outside the ring, and out one block beyond outer, past the radius.
        Mob inner = spawn(EntityTypes.ZOMBIE, 2.5, 1, 5.5), outer = spawn(EntityTypes.ZOMBIE, 0.5, 1, 9.5);
        Mob out = spawn(EntityTypes.ZOMBIE, 0.5, 1, 10.5);
        pressGlovesKey();
        // Nothing happens after 9 ticks, and both the lift and the slow appear after 10, which
        // pins the 10-tick telegraph.
        tick(9);
        assertFalse(inner.hasEffect(MobEffects.SLOWNESS));
        tick(1);
        assertTrue(inner.hasEffect(MobEffects.LEVITATION) && !outer.hasEffect(MobEffects.LEVITATION));
        assertTrue(inner.hasEffect(MobEffects.SLOWNESS) && outer.hasEffect(MobEffects.SLOWNESS) && !out.hasEffect(MobEffects.SLOWNESS));
        tick(7);
        // Seven ticks later both mobs are stunned and less than 0.45 blocks from c horizontally,
        // so the pull has finished.
        for (Mob m : List.of(inner, outer)) assertTrue(m.hasEffect(ModEffects.STUN) && Math.hypot(m.getX() - c.x, m.getZ() - c.z) < 0.45);
        tick(89);
        assertTrue(inner.hasEffect(ModEffects.STUN));
        tick(6);
        assertFalse(inner.hasEffect(ModEffects.STUN));
        // After the stun ends, outer still has amplifier 0 slowness from the after-zone.
        assertEquals(0, outer.getEffect(MobEffects.SLOWNESS).getAmplifier());
        tick(34);
        // Slowness is still present after 34 more ticks and gone after 7 more, which brackets the
        // 40-tick after-zone.
        assertTrue(inner.hasEffect(MobEffects.SLOWNESS));
        tick(7);
        assertFalse(inner.hasEffect(MobEffects.SLOWNESS) || out.hasEffect(MobEffects.SLOWNESS));
        // out keeps its z of exactly 10.5, so nothing beyond the radius is pulled.
        assertEquals(10.5, out.getZ());
        // 9 + 1 + 7 + 89 + 6 + 34 + 7 + 323 = 476 ticks after the first press, so this press is
        // refused; the press made 10 ticks later succeeds.
        tick(323);
        pressGlovesKey();
        tick(10);
        assertFalse(inner.hasEffect(MobEffects.SLOWNESS));
        pressGlovesKey();
        tick(10);
        assertTrue(inner.hasEffect(MobEffects.SLOWNESS));
    }

    /** the toggle packet gives or takes the sword (cooldown 160); its hits add 10 out-of-world damage and take 2 more health. */
    @Test
    void godSlayerSword() {
        // Sends the toggle packet as the client would, then gives the server 2 ticks to handle it.
        Runnable toggle = () -> {
            ClientPlayNetworking.send(ModPackets.empty(ModPackets.TOGGLE_GOD_SLAYER));
            tick(2);
        };
        Mob target = spawn(EntityTypes.RAVAGER, 0.5, 1, 2);
        tick(5);
        // This first hit is made bare-handed, which is where the 1 in the health sum below comes
        // from.
        player.attack(target);
        toggle.run();
        assertTrue(player.getMainHandItem().is(ModItems.GOD_SLAYER_SWORD));
        toggle.run();
        tick(157);
        toggle.run();
        assertTrue(player.getMainHandItem().isEmpty());
        toggle.run();
        assertTrue(player.getMainHandItem().is(ModItems.GOD_SLAYER_SWORD));
        tick(5);
        player.attack(target);
        // The ravager's 100 health loses 1 from the bare hit, 11 from the sword hit, 10 from the
        // added out-of-world damage and 2 more, leaving 76.
        assertEquals(100 - 1 - 11 - 10 - 2, target.getHealth());
        Mob wither = spawn(EntityTypes.WITHER, 0.5, 1, 2);
        // At 2 health a single sword hit kills the Wither, so the sword kill has to count as the
        // player's kill for the relic to drop.
        wither.setHealth(2);
        tick(20);
        player.attack(wither);
        assertEquals(1, all(ItemEntity.class).stream().filter(e -> e.getItem().is(ModItems.WITHER_RELIC)).count());
    }

    /** each tick the server sends rage, the selected glove charm's cooldown and the blaze flag; the client draws their rows and badge. */
    @Test
    void hud() {
        equip("hand/glove", ModItems.GHAST_CHARM);
        equip("hand/ring", ModItems.PIGLIN_BRUTE_CHARM);
        pressGlovesKey();
        // The ghast press starts its cooldown, and the attack raises rage to 1 through the Piglin
        // Brute ring.
        player.attack(spawn(EntityTypes.RAVAGER, 0.5, 1, 2));
        tick(1);
        // One tick later the HUD state shows 159 of 160 cooldown ticks left, rage 1 of 20 and no
        // blaze bonus.
        assertEquals(List.of(159, 160, ModItems.GHAST_CHARM, 1, 20, false), List.of(HudState.cooldownRemaining(), HudState.cooldownTotal(),
                HudState.cooldownIcon(), HudState.rageLevel(), HudState.rageMax(), HudState.blazeBonusActive()));
        GuiGraphicsExtractor g = Minecraft.getInstance().renderHud(200, 100);
        // Both icons are drawn at x 50, with the glove cooldown row 10 pixels below the rage row.
        assertEquals(List.of(List.of(ModItems.GHAST_CHARM, 50, 43), List.of(ModItems.PIGLIN_BRUTE_CHARM, 50, 33)), drawn(g));
        assertEquals(0xFF2C4A63, g.image.getRGB(150, 51));
        assertEquals(0xFF5A2A1A, g.image.getRGB(150, 41));
        // The warden relic has not been used in this test, so the selected glove shows no
        // cooldown, and the blaze ring on a burning player sets the flag.
        equip("hand/glove", ModItems.WARDEN_RELIC);
        equip("hand/ring", ModItems.BLAZE_CHARM);
        player.setRemainingFireTicks(100);
        tick(1);
        assertTrue(HudState.blazeBonusActive() && HudState.cooldownRemaining() == 0 && HudState.rageLevel() == 0);
        // With no cooldown and no rage, only the blaze icon is drawn, at x 161.
        assertEquals(List.of(List.of(ModItems.BLAZE_CHARM, 161, 43)), drawn(Minecraft.getInstance().renderHud(200, 100)));
    }
}
