/*
 * Client-side tick handler that turns key input into ability request packets. It watches the jump
 * key for a new press while airborne, then asks the server for a double jump. On each gloves-key
 * press it sends one packet for every glove charm the local player has selected. It only sends
 * requests; the server handlers decide whether anything happens.
 */
package net.selrelio.relicsofthefallen.pertick;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.selrelio.relicsofthefallen.RelicsOfTheFallenClient;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.network.ModPackets;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.world.phys.Vec3;

public class ModKeyBinds {
    /**
     * Passed as the last argument of every hasSelectedCharm call here, so every check uses the
     * same fixed variant.
     */
    private static final boolean offhand = false;
    /**
     * Jump key state from the previous client tick. It is needed to detect the tick on which the
     * key goes down.
     */
    private static boolean wasJumpDown = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            boolean jumpDown = client.options.keyJump.isDown();
            // A rising edge only, so holding jump sends a single request rather than one per tick.
            boolean jumpPressedThisTick = jumpDown && !wasJumpDown;
            wasJumpDown = jumpDown;

            // The client checks only for being off the ground. Ring ownership, water, climbing and
            // the once-per-airtime limit are all checked on the server.
            if (client.player != null && jumpPressedThisTick && !client.player.onGround()) {
                ClientPlayNetworking.send(ModPackets.empty(ModPackets.PHANTOM_DOUBLE_JUMP));
            }

            // consumeClick handles at most one queued press per tick. The blocks below are
            // independent ifs, so several selected glove charms each send their own packet on the
            // same press.
            if (RelicsOfTheFallenClient.GLOVES_KEY.consumeClick() && client.player != null) {
                if (Utils.hasSelectedCharm(client.player, ModItems.WITCH_CHARM, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.TOGGLE_MAGIC_WAND));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.ENDERMAN_CHARM, "glove", offhand)) {
                    // When no position comes back, the teleport request is skipped and the other
                    // charms still fire.
                    Vec3 hit = Utils.getCursorPos(200);
                    if (hit != null && client.player != null)
                        ClientPlayNetworking.send(new ModPackets.TeleportPayload(hit.x, hit.y, hit.z));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.EVOKER_CHARM, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.TOGGLE_SUMMONERS_WAND));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.IRON_GOLEM_CHARM, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.TOGGLE_IRON_GOLEM_HAMMER));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.CREEPER_CHARM, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.USE_CREEPER));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.GHAST_CHARM, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.USE_GHAST));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.WARDEN_RELIC, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.USE_WARDEN));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.WITHER_RELIC, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.USE_WITHER));
                }

                if (Utils.hasSelectedCharm(client.player, ModItems.ENDER_DRAGON_RELIC, "glove", offhand)) {
                    ClientPlayNetworking.send(ModPackets.empty(ModPackets.USE_ENDER_DRAGON));
                }
            }
        });
    }
}
