// Stand-in for Minecraft's LocalPlayer: the client player, mirroring its server player each tick as the game's sync would.
package net.minecraft.client.player;

import eu.pb4.trinkets.api.TrinketsApi;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;
    public ClientInput input = new ClientInput();

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level);
        this.serverPlayer = serverPlayer;
    }

    /** Copies what the server syncs to its client: position, motion, on-ground, effects and trinkets. */
    public void syncFromServer() {
        setPos(serverPlayer.position());
        setDeltaMovement(serverPlayer.getDeltaMovement());
        setOnGround(serverPlayer.onGround());
        setYRot(serverPlayer.getYRot());
        setXRot(serverPlayer.getXRot());
        removeAllEffects();
        for (MobEffectInstance effect : serverPlayer.getActiveEffects()) addEffect(new MobEffectInstance(effect));
        TrinketsApi.mirror(serverPlayer, this);
    }

    // The client's own movement step (declared here so it can be hooked on the client); the server's player is mirrored next tick
    @Override
    public void aiStep() { super.aiStep(); }
}
