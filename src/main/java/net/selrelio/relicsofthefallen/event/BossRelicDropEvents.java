package net.selrelio.relicsofthefallen.event;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.util.BossFirstKillTracker;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Drops the boss relics (Ender Dragon, Wither, Warden) on death when a player
 * kills the boss. Each boss has a "first kill" per player that is guaranteed to
 * drop the relic; after that the relic only drops some of the time, and that
 * repeat chance differs per boss:
 * <ul>
 *   <li>Ender Dragon / Wither: 1-in-3 on repeat kills</li>
 *   <li>Warden: 1-in-10 on repeat kills</li>
 * </ul>
 * The per-player "first kill" record lives in {@link BossFirstKillTracker}.
 */
public final class BossRelicDropEvents {

    /**
     * Passed to Utils.gamble as a one-in-N value: 3 means roughly a third of repeat kills drop.
     */
    private static final int BOSS_REPEAT_ONE_IN = 3;
    private static final int WARDEN_REPEAT_ONE_IN = 10;

    private BossRelicDropEvents() {}

    public static void register() {
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            Item relic = relicFor(entity);
            // Only the three boss types have a relic; every other death ends here before any
            // tracking.
            if (relic == null) return;
            // Kills not credited to a player entity, such as environmental deaths, drop nothing
            // and do not consume the first-kill claim.
            if (!(source.getEntity() instanceof ServerPlayer player)) return;

            String bossId = bossId(entity);
            // Claiming happens before the roll and on every qualifying kill, so a player's first
            // kill is recorded even though it always drops.
            boolean firstKill = BossFirstKillTracker.claimFirstKill(player, bossId);
            // The short-circuit skips the random roll on a first kill, so the guaranteed drop
            // never depends on chance.
            boolean drops = firstKill || Utils.gamble(repeatOneIn(entity));

            if (drops) {
                ItemEntity drop = new ItemEntity(
                        entity.level(), entity.getX(), entity.getY(), entity.getZ(),
                        new ItemStack(relic));
                // The relic is spawned as a world item at the boss's position rather than added to
                // the killer's inventory, so anyone nearby can pick it up.
                entity.level().addFreshEntity(drop);
            }
        });
    }

    private static Item relicFor(LivingEntity entity) {
        if (entity.getType() == EntityTypes.ENDER_DRAGON) return ModItems.ENDER_DRAGON_RELIC;
        if (entity.getType() == EntityTypes.WITHER) return ModItems.WITHER_RELIC;
        if (entity.getType() == EntityTypes.WARDEN) return ModItems.WARDEN_RELIC;
        return null;
    }

    /** Identifier under which the first kill of this boss is tracked. */
    private static String bossId(LivingEntity entity) {
        if (entity.getType() == EntityTypes.ENDER_DRAGON) return "ender_dragon";
        if (entity.getType() == EntityTypes.WITHER) return "wither";
        // Falls through to "warden" for any type; callers reach it only after relicFor has
        // returned non-null, so it only ever sees the three bosses.
        return "warden";
    }

    private static int repeatOneIn(LivingEntity entity) {
        // Every non-Warden boss shares the one-in-3 repeat chance.
        return entity.getType() == EntityTypes.WARDEN ? WARDEN_REPEAT_ONE_IN : BOSS_REPEAT_ONE_IN;
    }
}
