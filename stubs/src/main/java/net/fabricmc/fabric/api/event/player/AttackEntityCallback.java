// Stand-in for Fabric's AttackEntityCallback: fired at the start of Player.attack (PASS, the only result here, lets it go on).
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public interface AttackEntityCallback {
    Event<AttackEntityCallback> EVENT = new Event<>(ls -> (player, level, hand, entity, hit) -> {
        // Listener results are ignored here; Fabric returns the first non-PASS one.
        ls.forEach(l -> l.interact(player, level, hand, entity, hit));
        return InteractionResult.PASS;
    });

    InteractionResult interact(Player player, Level level, InteractionHand hand, Entity entity, EntityHitResult hitResult);
}
