/*
 * Freezes any stunned player on either side by zeroing velocity and cancelling the rest of aiStep
 * on each tick the stun effect lasts.
 */
package net.selrelio.relicsofthefallen.mixin;

import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class PlayerStunMixin {
    @Inject(method = "aiStep", at = @At("HEAD"), cancellable = true)
    private void stun_tickMovement(CallbackInfo ci) {
        Player player = (Player) (Object) this;

        if (player.hasEffect(ModEffects.STUN)) {
            player.setDeltaMovement(0.0, 0.0, 0.0);
            // Fall distance is cleared on every stunned tick so a fall the stun interrupted deals
            // no damage after it ends.
            player.fallDistance = 0.0;

            // stop ALL movement-related logic
            ci.cancel();
        }
    }
}
