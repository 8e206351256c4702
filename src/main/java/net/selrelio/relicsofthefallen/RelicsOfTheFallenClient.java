/*
 * Client-only entry point. It draws TARGET_VEX with the vanilla vex renderer and registers a
 * rebindable key, default R, in the mod's own key category. It then sets up key-bind handling and
 * adds the mod's HUD element. Last, it registers a receiver for HUD_SYNC packets that copies rage,
 * cooldown and blaze-bonus values into HudState for that element to draw.
 */
package net.selrelio.relicsofthefallen;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.selrelio.relicsofthefallen.client.HudState;
import net.selrelio.relicsofthefallen.client.RelicsHudElement;
import net.selrelio.relicsofthefallen.entity.ModEntities;
import net.selrelio.relicsofthefallen.network.ModPackets;
import net.selrelio.relicsofthefallen.pertick.ModKeyBinds;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.resources.Identifier;

public class RelicsOfTheFallenClient implements ClientModInitializer {
    /**
     * Null until onInitializeClient assigns it, so any read of it must come after client init.
     */
    public static KeyMapping GLOVES_KEY;
    @Override
    public void onInitializeClient() {
        // Reusing VexRenderer gives the custom vex the vanilla vex look without a model or
        // renderer of its own.
        EntityRendererRegistry.register(ModEntities.TARGET_VEX, VexRenderer::new);

        GLOVES_KEY = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.relics_of_the_fallen.gloves_key",
                InputConstants.Type.KEYSYM,
                InputConstants.KEY_R,
                KeyMapping.Category.register(Identifier.fromNamespaceAndPath("relics_of_the_fallen", "main"))));
        // Runs after GLOVES_KEY is assigned, so anything it does with that key finds the field
        // set.
        ModKeyBinds.register();
        // addLast places this element after the HUD elements already registered, so it is drawn on
        // top of them.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("relics_of_the_fallen", "relics_hud"),
                new RelicsHudElement()
        );

        ClientPlayNetworking.registerGlobalReceiver(ModPackets.HUD_SYNC, (payload, context) -> {
            // Packet handlers run off the main client thread, so execute moves the HudState write
            // onto the client thread that renders the HUD.
            context.client().execute(() -> {
                HudState.update(payload.rageLevel(), payload.rageMax(),
                        payload.cooldownIconId(), payload.cooldownRemaining(), payload.cooldownTotal(),
                        payload.blazeBonusActive());
            });
        });
    }

}
