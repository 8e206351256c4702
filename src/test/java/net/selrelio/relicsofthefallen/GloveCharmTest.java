/*
 * Tests the glove charms that give the player a temporary tool or act directly: the gloves key
 * gives the tool, one charged hit uses it up, cooldowns block repeat use, and unequipping takes it
 * away. Teleport range and border limits, the lifetime and persistence of summoned vexes, and the
 * creeper countdown are also covered. The level, player and cooldowns carry over from step to step
 * within a test, and the 160-tick waits let a cooldown run out before the next press.
 */
package net.selrelio.relicsofthefallen;

import java.util.ArrayList;
import java.util.List;

import net.selrelio.relicsofthefallen.entity.ModEntities;
import net.selrelio.relicsofthefallen.entity.TargetVexEntity;
import net.selrelio.relicsofthefallen.event.AbilityTelegraph;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GloveCharmTest extends ModTestBase {
    private static boolean held(Item item) {
        return player.getMainHandItem().is(item);
    }

    /**
     * Spawns a zombie next to the player and waits 5 ticks so the attack is fully charged, then
     * checks that the tool is in hand, that the hit consumes it, and returns the zombie for
     * further checks.
     */
    private static Monster hitWithCharged(Item item) {
        Monster zombie = spawn(EntityTypes.ZOMBIE, 1.5, 1, 0.5);
        tick(5);
        assertTrue(held(item));
        player.attack(zombie);
        assertFalse(held(item));
        return zombie;
    }

    /** Witch charm R toggles the magic wand (cooldown); its hit gives a harmful effect, costs 2 health, uses it up; unequip takes it. */
    @Test
    void witchWand() {
        equip("hand/glove", ModItems.WITCH_CHARM);
        pressGlovesKey();
        assertTrue(held(ModItems.MAGIC_WAND));
        pressGlovesKey();
        pressGlovesKey();
        assertFalse(held(ModItems.MAGIC_WAND));
        tick(160);
        pressGlovesKey();
        float health = player.getHealth();
        // Copies the effects right after the hit so that later ticks cannot change what is
        // checked.
        List<MobEffectInstance> effects = List.copyOf(hitWithCharged(ModItems.MAGIC_WAND).getActiveEffects());
        // The hit costs the wielder 2 health and leaves exactly one harmful effect lasting 200
        // ticks on the zombie.
        assertEquals(health - 2, player.getHealth());
        assertEquals(1, effects.size());
        assertEquals(200, effects.get(0).getDuration());
        assertEquals(MobEffectCategory.HARMFUL, effects.get(0).getEffect().value().getCategory());
        tick(160);
        pressGlovesKey();
        assertTrue(held(ModItems.MAGIC_WAND));
        // The wand must leave the main hand at once when the glove is unequipped, with no tick in
        // between.
        unequip("hand/glove");
        assertFalse(held(ModItems.MAGIC_WAND));
    }

    /** Enderman charm R teleports to the floor block under the cursor, within 200, the border and the cooldown. */
    @Test
    void endermanTeleport() {
        equip("hand/glove", ModItems.ENDERMAN_CHARM);
        // Yaw -90 faces +X, and a pitch of atan2(1.62, 8) aims from eye height 1.62 down at the
        // floor 8 blocks ahead, so the player lands at x 8.5.
        player.setYRot(-90);
        player.setXRot((float) Math.toDegrees(Math.atan2(1.62, 8)));
        pressGlovesKey();
        assertEquals(8.5, player.getX(), 1e-3);
        assertEquals(1, player.getY(), 1e-3);
        // The teleport sound and portal particles are played both at the departure point x 0.5 and
        // at the arrival point x 8.5.
        for (double x : new double[] {0.5, 8.5}) {
            assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.ENDERMAN_TELEPORT && Math.abs(s.x() - x) < 1e-3));
            assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.PORTAL && Math.abs(p.x() - x) < 1e-3));
        }
        // A second press straight away is refused by the cooldown.
        pressGlovesKey();
        assertEquals(8.5, player.getX(), 1e-3);
        tick(160);
        double size = level.getWorldBorder().getSize();
        // With the border shrunk to 30 the target at x 16.5 lies outside it, so the press is
        // refused; the next press succeeds with no wait, which shows that a refused press starts
        // no cooldown.
        level.getWorldBorder().setSize(30);
        pressGlovesKey();
        level.getWorldBorder().setSize(size);
        assertEquals(8.5, player.getX(), 1e-3);
        pressGlovesKey();
        assertEquals(16.5, player.getX(), 1e-3);
        tick(160);
        // With a level view the cursor hits a wall block set at x 217 or 216 rather than the
        // floor.
        player.setXRot(0);
        List<BlockPos> far = List.of(new BlockPos(217, 2, 0), new BlockPos(216, 2, 0));
        // With only the block at x 217 the hit is more than 200 blocks away and nothing happens;
        // adding the block at 216 brings it within range and the player ends at x 216.
        for (BlockPos pos : far) {
            assertEquals(16.5, player.getX(), 1e-3);
            level.setBlock(pos, Blocks.STONE.defaultBlockState());
            pressGlovesKey();
        }
        far.forEach(pos -> level.setBlock(pos, Blocks.AIR.defaultBlockState()));
        assertEquals(216, player.getX(), 1e-3);
    }

    /** Evoker charm: the wand's hit summons 5 locked, limited-life vexes kept through save and load, gone with the target or the charm. */
    @Test
    void evokerVexes() {
        equip("hand/glove", ModItems.EVOKER_CHARM);
        pressGlovesKey();
        Monster zombie = hitWithCharged(ModItems.SUMMONERS_WAND);
        List<TargetVexEntity> vexes = level.getEntities(ModEntities.TARGET_VEX, v -> true);
        // Each of the five vexes must target the zombie and save a LifeTicks value from 1 to 2400;
        // after the loop, out holds the save of the last vex.
        assertEquals(5, vexes.size());
        ValueOutput out = null;
        for (TargetVexEntity vex : vexes) {
            assertSame(zombie, vex.getTarget());
            vex.saveWithoutId(out = new ValueOutput());
            assertTrue(out.data().get("LifeTicks") instanceof Integer life && life > 0 && life <= 2400);
        }
        // Unloading the last vex and recreating it from its save with spawn reason LOAD checks
        // that the target survives saving and loading.
        vexes.get(4).remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        TargetVexEntity loaded = ModEntities.TARGET_VEX.create(level, EntitySpawnReason.LOAD);
        loaded.load(out.asInput());
        level.addFreshEntity(loaded);
        // A press right after the wand was used up is refused, so no new wand appears.
        pressGlovesKey();
        assertFalse(held(ModItems.SUMMONERS_WAND));
        assertSame(zombie, loaded.getTarget());
        // Killing the zombie must remove every vex within one tick, the reloaded one included.
        zombie.hurtServer(level, level.damageSources().fellOutOfWorld(), 100);
        tick(1);
        assertTrue(level.getEntities(ModEntities.TARGET_VEX, v -> true).isEmpty());
        pressGlovesKey();
        assertFalse(held(ModItems.SUMMONERS_WAND));
        tick(160);
        pressGlovesKey();
        hitWithCharged(ModItems.SUMMONERS_WAND);
        // Unequipping the charm removes the second batch of vexes.
        unequip("hand/glove");
        tick(1);
        assertTrue(level.getEntities(ModEntities.TARGET_VEX, v -> true).isEmpty());
        // Equipping the charm again does not reset its cooldown, which restarted at the last hit,
        // so this press gives no wand.
        equip("hand/glove", ModItems.EVOKER_CHARM);
        pressGlovesKey();
        assertFalse(held(ModItems.SUMMONERS_WAND));
    }

    /** Iron Golem charm: the hammer's hit cuts the target to 66% and uses it up (cooldown); unequip takes it. */
    @Test
    void ironGolemHammer() {
        equip("hand/glove", ModItems.IRON_GOLEM_CHARM);
        pressGlovesKey();
        LivingEntity zombie = hitWithCharged(ModItems.IRON_GOLEM_HAMMER);
        // A zombie's 20 health cut to 66% leaves 13.2.
        assertEquals(20 * 0.66F, zombie.getHealth(), 0.01);
        pressGlovesKey();
        assertFalse(held(ModItems.IRON_GOLEM_HAMMER));
        tick(160);
        pressGlovesKey();
        assertTrue(held(ModItems.IRON_GOLEM_HAMMER));
        unequip("hand/glove");
        assertFalse(held(ModItems.IRON_GOLEM_HAMMER));
    }

    /** Creeper charm R: 25 ticks of rising hiss and smoke, then a power-3 explosion at the player; cooldown 160. */
    @Test
    void creeperBlast() {
        equip("hand/glove", ModItems.CREEPER_CHARM);
        pressGlovesKey();
        // No explosion after 23 ticks and one after 24 pins the moment of the blast.
        tick(23);
        assertTrue(level.explosions.isEmpty());
        tick(1);
        assertEquals(1, level.explosions.size());
        Level.Explosion blast = level.explosions.get(0);
        // The blast is centred on the player, has power 3, and names the player as its source.
        assertEquals(0, player.distanceToSqr(new Vec3(blast.x(), blast.y(), blast.z())), 1e-9);
        assertEquals(3.0F, blast.radius());
        assertSame(player, blast.source());
        // Five hiss sounds with strictly rising pitch make up the audible countdown.
        List<Float> pitches = level.sounds.stream().filter(s -> s.sound() == SoundEvents.CREEPER_PRIMED).map(s -> s.pitch()).toList();
        assertEquals(5, pitches.size());
        for (int i = 1; i < 5; i++) assertTrue(pitches.get(i) > pitches.get(i - 1));
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.SMOKE));
        pressGlovesKey();
        tick(30);
        assertEquals(1, level.explosions.size());
        // The successful press comes 24 + 30 + 110 = 164 ticks after the first one, so the
        // 160-tick cooldown is counted from the press rather than from the blast.
        tick(110);
        pressGlovesKey();
        tick(30);
        assertEquals(2, level.explosions.size());
        List<Integer> chained = new ArrayList<>();
        // Starts a 1-tick telegraph whose finish callback starts a second one; the inner per-tick
        // callback records elapsed 0 and its finish records -1, showing that a telegraph can be
        // started from another's finish.
        AbilityTelegraph.start(player, 1, (p, elapsed, total) -> {}, () -> AbilityTelegraph.start(player, 1, (p, elapsed, total) -> chained.add(elapsed), () -> chained.add(-1)));
        tick(3);
        assertEquals(List.of(0, -1), chained);
    }
}
