// Stand-in for the Fabric loader's launch: reads fabric.mod.json, calls the entrypoints, starts a server and a joined client, runs ticks.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.pb4.trinkets.api.TrinketsApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public final class Launcher {
    /** The floor the stand-in level is built with: stone at y = 0 from -32 to 32 on x and z. */
    public static final int FLOOR_RADIUS = 32;
    public static JsonObject modJson;
    public static MinecraftServer server;
    public static ServerPlayer player;

    /** Loads the mod as the game does, once: both entrypoints, then a server with one level and a client joined to a player. */
    public static synchronized void boot() {
        if (server != null) return;
        modJson = readModJson();
        // All main entrypoints run before any client one, in the order the Fabric loader uses on a
        // client.
        for (Object entrypoint : entrypoints("main")) ((ModInitializer) entrypoint).onInitialize();
        for (Object entrypoint : entrypoints("client")) ((ClientModInitializer) entrypoint).onInitializeClient();
        server = new MinecraftServer();
        ServerLevel level = server.overworld();
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState());
        }
        joinNewPlayer();
    }

    /** Runs server ticks, each followed by a client tick. */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    /** Runs the "fabric-datagen" entrypoints, writing their output into the given folder. */
    public static void runDatagen(Path output) throws IOException {
        boot();
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        generator.run(output);
    }

    /** Replaces the joined player with a new one at the spawn point; the old one leaves the server (disconnect). */
    public static ServerPlayer newPlayer() {
        server.getPlayerList().remove(player);
        joinNewPlayer();
        return player;
    }

    // A new player at the spawn point on the floor, joined to the server and to the client
    private static void joinNewPlayer() {
        player = new ServerPlayer(server, server.overworld());
        player.setPos(0.5, 1.0, 0.5);
        server.getPlayerList().addPlayer(player);
        Minecraft.getInstance().join(player);
    }

    /**
     * The run: boots the mod, prints what it registered, optionally equips trinkets and presses keys, runs the ticks and
     * saves the HUD. Arguments: [--equip slot=item]... [--press key-name]... [--ticks n] [--hud file.png] [--datagen folder]
     */
    public static void main(String[] args) throws IOException {
        Map<String, List<String>> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.computeIfAbsent(args[i], k -> new ArrayList<>()).add(args[i + 1]);
        if (options.containsKey("--datagen")) {
            Path output = Path.of(options.get("--datagen").get(0));
            runDatagen(output);
            System.out.println("Data generated into " + output.toAbsolutePath().normalize());
            return;
        }
        boot();
        String modId = modJson.get("id").getAsString();
        System.out.println("Items: " + BuiltInRegistries.ITEM.listElements().map(r -> r.key().identifier()).filter(id -> id.namespace().equals(modId)).toList());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            System.out.println("Tab " + tab.getDisplayName().getString() + ": " + tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem())).toList());
        }
        System.out.println("Serverbound payloads: " + PayloadTypeRegistry.serverboundPlay().codecs.keySet().stream().map(t -> t.id()).toList());
        System.out.println("Clientbound payloads: " + PayloadTypeRegistry.clientboundPlay().codecs.keySet().stream().map(t -> t.id()).toList());
        Minecraft client = Minecraft.getInstance();
        client.options.keyMappings.forEach(k -> System.out.println("Key " + k.getName() + " = " + k.getKeyCode() + " in " + k.getCategory().id()));
        System.out.println("HUD elements: " + HudElementRegistry.ELEMENTS.keySet());
        for (String equip : options.getOrDefault("--equip", List.of())) {
            String[] slotAndItem = equip.split("=", 2);
            Item item = BuiltInRegistries.ITEM.get(Identifier.parse(slotAndItem[1])).orElseThrow().value();
            TrinketsApi.getAttachment(player).getInventory(slotAndItem[0]).setItem(0, new ItemStack(item));
        }
        tick(1);
        for (String name : options.getOrDefault("--press", List.of())) {
            KeyMapping key = client.options.keyMappings.stream().filter(k -> k.getName().equals(name)).findFirst().orElseThrow();
            key.setDown(true);
            tick(1);
            key.setDown(false);
        }
        int ticks = Integer.parseInt(options.getOrDefault("--ticks", List.of("100")).get(0));
        tick(ticks);
        System.out.println("Ran " + ticks + " more server ticks; the level recorded " + server.overworld().sounds.size() + " sounds, "
                + server.overworld().particles.size() + " particle bursts, " + server.overworld().explosions.size() + " explosions");
        Path hud = Path.of(options.getOrDefault("--hud", List.of("hud.png")).get(0));
        if (hud.getParent() != null) Files.createDirectories(hud.getParent());
        ImageIO.write(client.renderHud(427, 240).image, "png", hud.toFile());
        System.out.println("HUD saved to " + hud.toAbsolutePath().normalize());
        server.stop();
    }

    private static JsonObject readModJson() {
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("fabric.mod.json not readable from the classpath", e);
        }
    }

    private static List<Object> entrypoints(String name) {
        List<Object> created = new ArrayList<>();
        // Only plain class-name strings work here, unlike the Fabric loader, which also takes
        // objects with a value and an adapter.
        for (JsonElement entry : modJson.getAsJsonObject("entrypoints").getAsJsonArray(name)) {
            String className = entry.getAsString();
            try {
                created.add(Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className, e);
            }
        }
        return created;
    }
}
