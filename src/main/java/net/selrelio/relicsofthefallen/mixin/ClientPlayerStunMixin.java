/*
 * Freezes the client-side local player while the stun effect is active by cancelling its per-tick
 * update, alongside the Player-level stun hook that covers both sides.
 */
package net.selrelio.relicsofthefallen.mixin;

import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Input;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LocalPlayer.class)
public class ClientPlayerStunMixin {
    @Inject(method = "aiStep", at = @At("HEAD"), cancellable = true)
    private void stun_client_tickMovement(CallbackInfo ci) {
        LocalPlayer player = (LocalPlayer) (Object) this;

        if (player.hasEffect(ModEffects.STUN)) {
            player.setDeltaMovement(0.0, 0.0, 0.0);
            // An all-false Input clears every held key, so no forward, strafe, jump, sneak or
            // sprint intent carries through the stun.
            player.input.keyPresses = new Input(
                    false, false, false, false,
                    false, false, false
            );
            player.setSprinting(false);
            // Clearing fall distance means a fall begun before the stun is not counted once
            // movement resumes.
            player.fallDistance = 0.0;

            // Cancelling at HEAD skips the whole of aiStep for this tick, not only movement.
            ci.cancel();
        }
    }
}
