/*
 * Applies the player-side effects of stun and of two ranged charms. A stunned player's melee
 * attack is cancelled before it begins. A player firing a bow with the Skeleton charm, or a
 * crossbow with the Pillager charm, is handed an arrow whatever their inventory holds.
 */
package net.selrelio.relicsofthefallen.mixin;

import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerEntityMixin {
    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void relics$onAttack(Entity target, CallbackInfo ci) {
        Player player = (Player) (Object) this;

        if (player.hasEffect(ModEffects.STUN)) {
            // Cancelling at HEAD drops the attack entirely, so the target takes no damage or
            // knockback from it.
            ci.cancel();
        }
    }

    @Inject(method = "getProjectile", at = @At("HEAD"), cancellable = true)
    private void relics$provideSkeletonArrow(ItemStack weapon, CallbackInfoReturnable<ItemStack> cir) {
        Player player = (Player) (Object) this;
        // The item class decides the match, so any subclass of BowItem or CrossbowItem qualifies
        // too.
        boolean skeletonBow = weapon.getItem() instanceof BowItem && Utils.hasSelectedCharm(player, ModItems.SKELETON_CHARM, "ring", false);
        boolean pillagerCrossbow = weapon.getItem() instanceof CrossbowItem && Utils.hasSelectedCharm(player, ModItems.PILLAGER_CHARM, "ring", false);

        if (skeletonBow || pillagerCrossbow) {
            // A fresh arrow stack is returned on every call, skipping the inventory search, so no
            // ammo has to be carried for these weapons.
            cir.setReturnValue(new ItemStack(Items.ARROW));
        }
    }
}
