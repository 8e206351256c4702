/*
 * Checks what booting the mod leaves behind: the registered items and creative tab order, the stun
 * effect and target vex type, the client key, HUD element, packet receiver and renderer, the
 * config file round trip, tooltips with their English text, and the stun hook on player movement.
 * The helpers id, tab and lang resolve names under the mod's namespace, and lang fails the test
 * when the language has no entry for a key. Each test uses the boot, level and fresh player that
 * ModTestBase sets up before it.
 */
package net.selrelio.relicsofthefallen;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.selrelio.relicsofthefallen.entity.ModEntities;
import net.selrelio.relicsofthefallen.network.ModPackets;
import net.minecraft.client.Minecraft;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest extends ModTestBase {
    static final String MOD = RelicsOfTheFallen.MOD_ID;

    Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD, path);
    }

    List<ItemStack> tab() {
        // The tab is looked up under an identifier whose namespace and path are both the mod id;
        // orElseThrow fails the test if no such tab was registered.
        return CREATIVE_MODE_TAB.get(id(MOD)).orElseThrow().value().getDisplayItems();
    }

    String lang(String key) {
        // The mod id replaces %s, so "tooltip.%s.shift" becomes the mod's own key, while keys with
        // no %s, such as description ids, pass through unchanged; the key doubles as the assertion
        // message, naming the missing entry.
        key = key.formatted(MOD);
        assertTrue(Language.getInstance().has(key), key);
        return Language.getInstance().getOrDefault(key);
    }

    /** boot registers 29 items, the tab's charms in order, the stun effect, the vex type with vex attributes. */
    @Test
    void serverBoot() {
        // Only items whose registry key has the mod id as its namespace are counted.
        assertEquals(29, ITEM.listElements().filter(r -> r.key().identifier().namespace().equals(MOD)).count());
        // The tab's item paths are joined in display order with every "_charm" removed, so a
        // reordered, missing or extra entry breaks the match; the relics keep their "_relic"
        // suffix, and with 25 entries four of the 29 items stay out of the tab.
        assertEquals("illusioner slime zombie ravager vindicator drowned wither_skeleton spider guardian piglin_brute skeleton phantom pillager blaze shulker endermite "
                + "witch enderman evoker iron_golem ender_dragon_relic wither_relic creeper ghast warden_relic", String.join(" ", tab().stream().map(s -> ITEM.getKey(s.getItem()).path()).toList()).replace("_charm", ""));
        assertEquals(List.of(id("stun"), id("target_vex")), List.of(MOB_EFFECT.getKey(ModEffects.STUN.value()), ENTITY_TYPE.getKey(ModEntities.TARGET_VEX)));
        // The vex is created without a spawn reason and never added to the level; only its max
        // health attribute is read.
        assertEquals(14, ModEntities.TARGET_VEX.create(level, null).getMaxHealth());
    }

    /** client boot binds R in its own key category, adds the HUD, HUD_SYNC receiver, vex renderer. */
    @Test
    void clientBoot() {
        var key = RelicsOfTheFallenClient.GLOVES_KEY;
        // The char 'R' compares as 82 against the int key code.
        assertEquals('R', key.getKeyCode());
        assertEquals(id("main"), key.getCategory().id());
        assertTrue(Minecraft.getInstance().options.keyMappings.contains(key) && HudElementRegistry.ELEMENTS.containsKey(id("relics_hud")) && ClientPlayNetworking.HANDLERS.containsKey(ModPackets.HUD_SYNC)
                && EntityRendererRegistry.PROVIDERS.containsKey(ModEntities.TARGET_VEX));
    }

    /** load() writes the defaults when the file is absent and reads a change back. */
    @Test
    void config(@TempDir Path dir) throws Exception {
        var loader = FabricLoader.getInstance();
        Path old = loader.configDir, file = dir.resolve(MOD + ".properties");
        // The config folder is pointed at the temporary directory so load() writes and reads
        // there, then put back before the last assertion.
        loader.configDir = dir;
        ModConfig.load();
        assertTrue(Files.readAllLines(file).containsAll(List.of("testMode=false", "witherSkullCanBreakBlocks=true", "witherSkullMaxBlocksBroken=3")));
        // The whole file is replaced by one key, so the second load has to read testMode=true with
        // the other keys absent.
        Files.writeString(file, "testMode=true");
        ModConfig.load();
        loader.configDir = old;
        // ModTestBase sets testMode back to false before each test, so leaving it true here does
        // not carry over.
        assertTrue(ModConfig.testMode);
    }

    /** charm tooltips (Shift hint, description) and all used translation keys resolve to English. */
    @Test
    void tooltips() {
        // Each tab stack is checked twice: with Shift held, "item.relicsofthefallen.blaze_charm"
        // maps to the key "tooltip.relicsofthefallen.blaze_charm"; without it, the shared shift
        // hint is expected. The list ends with false, so Shift is left released.
        for (ItemStack s : tab()) for (boolean shift : List.of(true, false)) {
            var text = new StringBuilder();
            Minecraft.getInstance().setShiftDown(shift);
            // The consumer joins every tooltip line's text with no separator, so the joined lines
            // must equal the single translated string.
            s.getItem().appendHoverText(s, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT, c -> text.append(c.getString()), TooltipFlag.NORMAL);
            assertEquals(lang(shift ? s.getItem().getDescriptionId().replace("item.", "tooltip.") : "tooltip.%s.shift"), text.toString());
        }
        // Every item in the mod's namespace needs an English name, whether or not it appears in
        // the tab.
        for (Item i : ITEM) if (i.getDescriptionId().startsWith("item." + MOD)) lang(i.getDescriptionId());
        List.of("itemgroup.%s", "key.category.%s.main", "key.%s.gloves_key", "effect.%s.stun", "entity.%s.target_vex").forEach(this::lang);
    }

    /** the woven aiStep mixin holds a stunned player still. */
    @Test
    void stunMixin() {
        player.setPos(0, 5, 0);
        player.addEffect(new MobEffectInstance(ModEffects.STUN, 20));
        // aiStep is called once directly rather than through a tick, so the assertion checks only
        // the player's own movement step.
        player.aiStep();
        assertEquals(5, player.getY());
    }
}
