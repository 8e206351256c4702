package net.selrelio.relicsofthefallen;

import eu.pb4.trinkets.api.TrinketsApi;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.Launcher;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** Boots the mod once in the stand-in host as the game loads it; each test gets a new player, an empty level and test mode off. */
public abstract class ModTestBase {
    protected static ServerLevel level;
    protected static ServerPlayer player;

    @BeforeAll
    static void boot() {
        // Must be set before Launcher.boot so the mod's config file is read from and written under
        // target/test-config.
        FabricLoader.getInstance().configDir = Path.of("target/test-config");
        Launcher.boot();
        level = Launcher.server.overworld();
    }

    @BeforeEach
    void newPlayer() {
        // Static and turned on by some tests, so it is reset here or it would carry into the next
        // test.
        ModConfig.testMode = false;
        // Discards every non-player entity in the box, so entities spawned by earlier tests cannot
        // get in the way.
        level.getEntitiesOfClass(Entity.class, new AABB(-1000, -100, -1000, 1000, 1000, 1000), e -> !(e instanceof Player)).forEach(Entity::discard);
        player = Launcher.newPlayer();
        tick(1);
        // Cleared after the settling tick, so each test sees only the particles, sounds and
        // explosions it causes itself.
        level.particles.clear();
        level.sounds.clear();
        level.explosions.clear();
    }

    protected static void tick(int ticks) {
        Launcher.tick(ticks);
    }

    /** Puts the item in the player's trinket slot, e.g. "hand/ring", as the trinkets screen would. */
    protected static void equip(String slot, Item item) {
        TrinketsApi.getAttachment(player).getInventory(slot).setItem(0, new ItemStack(item));
    }

    protected static void unequip(String slot) {
        TrinketsApi.getAttachment(player).getInventory(slot).setItem(0, ItemStack.EMPTY);
    }

    /** Presses and releases the gloves key on the client, then lets the packet reach the server and run. */
    protected static void pressGlovesKey() {
        RelicsOfTheFallenClient.GLOVES_KEY.setDown(true);
        tick(1);
        RelicsOfTheFallenClient.GLOVES_KEY.setDown(false);
        tick(1);
    }

    protected static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, EntitySpawnReason.COMMAND);
        entity.setPos(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }
}
