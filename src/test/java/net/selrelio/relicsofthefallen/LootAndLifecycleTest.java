/*
 * Covers the data generation output, removal of temporary tools when dropped, charm and relic loot
 * chances, the saved first-kill record for the Wither, and clearing per-player state on
 * disconnect. The kill helper adds a mob, deals overwhelming damage as magic or as a player's
 * attack, then collects and discards nearby drops, so every kill starts with no leftover items.
 */
package net.selrelio.relicsofthefallen;

import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.Launcher;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.pertick.PiglinBruteAbility;
import net.selrelio.relicsofthefallen.pertick.ServerTickCounter;
import net.selrelio.relicsofthefallen.util.BossFirstKillTracker;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceWithEnchantedBonusCondition;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LootAndLifecycleTest extends ModTestBase {
    /**
     * 1e5 damage kills any mob used here; a null killer uses magic damage, so no player is
     * credited with the kill.
     */
    List<Item> kill(ServerLevel l, EntityType<? extends LivingEntity> type, Player killer) {
        LivingEntity mob = type.create(l, null);
        l.addFreshEntity(mob);
        mob.hurtServer(l, killer == null ? l.damageSources().magic() : l.damageSources().playerAttack(killer), 1e5f);
        List<ItemEntity> drops = l.getEntitiesOfClass(ItemEntity.class, new AABB(-9, -9, -9, 9, 9, 9));
        drops.forEach(ItemEntity::discard);
        return drops.stream().map(d -> d.getItem().getItem()).toList();
    }

    /**
     * Returns the conditions of every pool in the type's default loot table, one list per pool.
     */
    List<?> conditions(EntityType<?> type) {
        return Launcher.server.getLootTable(type.getDefaultLootTable().orElseThrow()).pools.stream().map(p -> p.conditions).toList();
    }

    /**
     * Splits the generated tag JSON on quotes, keeps strings in the mod namespace, cuts the
     * 21-character prefix made of the mod id and a colon, drops the _charm suffix, and compares
     * the result with the space-separated names.
     */
    void assertTag(Path dir, String tag, String names) throws Exception {
        assertEquals(Set.of(names.split(" ")), Stream.of(Files.readString(dir.resolve("data/" + tag + ".json")).split("\"")).filter(t -> t.startsWith(RelicsOfTheFallen.MOD_ID + ":"))
                .map(t -> t.substring(21).replace("_charm", "")).collect(toSet()));
    }

    /** the datagen run writes the three item tags with the listed items and 29 flat item models. */
    @Test
    void datagen(@TempDir Path dir) throws Exception {
        // The 16 ring names, 9 glove names and 4 temporary tools add up to the 29 models expected.
        Launcher.runDatagen(dir);
        assertTag(dir, "trinkets/tags/item/hand/ring", "illusioner slime zombie ravager vindicator drowned wither_skeleton spider guardian piglin_brute skeleton phantom pillager blaze shulker endermite");
        assertTag(dir, "trinkets/tags/item/hand/glove", "witch enderman evoker iron_golem creeper ghast warden_relic wither_relic ender_dragon_relic");
        assertTag(dir, "relics_of_the_fallen/tags/item/temporary_items", "magic_wand summoners_wand god_slayer_sword iron_golem_hammer");
        try (Stream<Path> models = Files.list(dir.resolve("assets/relics_of_the_fallen/models/item"))) {
            assertEquals(29, models.count());
        }
    }

    /** the four temporary tools are removed as their dropped item enters the level; others stay. */
    @Test
    void temporaryTools() {
        // The witch charm is the control case: an ordinary item whose dropped entity must stay in
        // the level.
        for (Item item : List.of(ModItems.MAGIC_WAND, ModItems.SUMMONERS_WAND, ModItems.GOD_SLAYER_SWORD, ModItems.IRON_GOLEM_HAMMER, ModItems.WITCH_CHARM)) {
            ItemEntity dropped = new ItemEntity(level, 0, 1, 0, new ItemStack(item));
            level.addFreshEntity(dropped);
            assertEquals(item != ModItems.WITCH_CHARM, dropped.isRemoved());
        }
    }

    /** charm pools roll 4% (slime 0.5%) plus half per Looting level of the killer's weapon; always in test mode; none for the dragon. */
    @Test
    void charmDrops() {
        // Zombies roll 0.04 plus 0.02 per Looting level, and slimes roll 0.005 plus 0.0025, each
        // bonus being half of its base chance.
        assertEquals(List.of(List.of(new LootItemRandomChanceWithEnchantedBonusCondition(.04f, .02f))), conditions(EntityTypes.ZOMBIE));
        assertEquals(List.of(List.of(new LootItemRandomChanceWithEnchantedBonusCondition(.005f, .0025f))), conditions(EntityTypes.SLIME));
        ItemStack looting = new ItemStack(Items.BOW);
        // With Looting 50 the zombie chance is 0.04 + 50 × 0.02 = 1.04, a certain drop even
        // outside test mode.
        looting.looting = 50;
        player.setItemInHand(InteractionHand.MAIN_HAND, looting);
        assertEquals(List.of(ModItems.ZOMBIE_CHARM), kill(level, EntityTypes.ZOMBIE, player));
        ModConfig.testMode = true;
        ServerLevel l = new MinecraftServer().overworld();
        // In test mode zombies and husks both drop the zombie charm, and the dragon drops its
        // relic.
        assertEquals(List.of(ModItems.ZOMBIE_CHARM), kill(l, EntityTypes.ZOMBIE, player));
        assertEquals(List.of(ModItems.ZOMBIE_CHARM), kill(l, EntityTypes.HUSK, player));
        assertEquals(List.of(ModItems.ENDER_DRAGON_RELIC), kill(l, EntityTypes.ENDER_DRAGON, player));
    }

    /** a first Wither kill drops the relic, repeats 1 in 3 (test mode: always); the record is saved; no player, no drop. */
    @Test
    void witherRelic() {
        List<Item> relic = List.of(ModItems.WITHER_RELIC);
        ModConfig.testMode = true;
        // With no player as killer there is no drop, even in test mode.
        assertEquals(List.of(), kill(level, EntityTypes.WITHER, null));
        ModConfig.testMode = false;
        assertEquals(relic, kill(level, EntityTypes.WITHER, player));
        ModConfig.testMode = true;
        // This repeat kill drops only because test mode forces it.
        assertEquals(relic, kill(level, EntityTypes.WITHER, player));
        ModConfig.testMode = false;
        ValueOutput saved = new ValueOutput();
        player.saveWithoutId(saved);
        ServerPlayer loaded = new ServerPlayer(Launcher.server, level);
        loaded.load(saved.asInput());
        // After saving and reloading, the player's first-kill record still holds exactly wither.
        assertEquals(Set.of("wither"), loaded.getAttached(BossFirstKillTracker.FIRST_BOSS_KILLS));
        int drops = 0;
        for (int i = 0; i < 300; i++) drops += kill(level, EntityTypes.WITHER, loaded).size();
        // 300 repeat kills at 1 in 3 average 100 drops with a standard deviation of about 8.2, so
        // the range 60 to 140 allows roughly 5 deviations each way.
        assertTrue(drops > 60 && drops < 140, "" + drops);
    }

    /** leaving the server clears the player's cooldowns and rage. */
    @Test
    void disconnect() {
        equip("hand/glove", ModItems.WITCH_CHARM);
        equip("hand/ring", ModItems.PIGLIN_BRUTE_CHARM);
        pressGlovesKey();
        pressGlovesKey();
        player.attack(spawn(EntityTypes.ZOMBIE, 1.5, 1, 0.5));
        // The wand presses and the hit leave magic_wand on its 160-tick cooldown, and the attack
        // raises rage to 1 through the ring.
        assertFalse(Utils.canUse(player.getUUID(), "magic_wand", ServerTickCounter.ticks, 160));
        assertEquals(1, PiglinBruteAbility.getRageLevel(player));
        // Removing the player from the player list acts as the disconnect; afterwards the wand
        // reports usable again and rage reads 0.
        Launcher.server.getPlayerList().remove(player);
        assertTrue(Utils.canUse(player.getUUID(), "magic_wand", ServerTickCounter.ticks, 160));
        assertEquals(0, PiglinBruteAbility.getRageLevel(player));
    }
}
