/*
 * Picks which selected glove ability's cooldown the HUD shows. Each glove charm is checked in a
 * fixed order through remainingFor, which carries the best candidate so far. The remaining ticks
 * come from the shared ServerTickCounter and each ability's own cooldown length.
 */
package net.selrelio.relicsofthefallen.pertick;

import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.util.Utils;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

/**
 * Picks the single glove cooldown to show on the HUD: the one with the highest
 * remaining ticks among the selected glove charms. Returns null when none of the
 * selected glove charms is on cooldown.
 */
public final class GloveCooldownDisplay {
    private GloveCooldownDisplay() {}

    /**
     * The order of these calls settles ties. A later charm replaces the current pick only when it
     * has strictly more ticks left. For example, if Magic Wand and Ghast Fireball both have 40
     * ticks left, Magic Wand stays; if Enderman Teleport has 60, it wins.
     */
    public static Cooldown compute(ServerPlayer player) {
        Cooldown best = null;
        best = remainingFor(player, ModItems.WITCH_CHARM, "Magic Wand", "magic_wand", Utils.WITCH_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.ENDERMAN_CHARM, "Enderman Teleport", "enderman_teleport", Utils.ENDERMAN_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.EVOKER_CHARM, "Summoner's Wand", "summoners_wand", Utils.EVOKER_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.IRON_GOLEM_CHARM, "Iron Golem Hammer", "iron_golem_hammer", Utils.IRON_GOLEM_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.CREEPER_CHARM, "Creeper Blast", "creeper_explosion", Utils.CREEPER_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.GHAST_CHARM, "Ghast Fireball", "ghast_fireball", Utils.GHAST_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.WARDEN_RELIC, "Sonic Boom", "warden_sonic_boom", Utils.WARDEN_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.WITHER_RELIC, "Withering Barrage", "wither_barrage", Utils.WITHER_COOLDOWN_TICKS, best);
        best = remainingFor(player, ModItems.ENDER_DRAGON_RELIC, "Gravity Well", "ender_dragon_gravity_well", Utils.ENDER_DRAGON_COOLDOWN_TICKS, best);
        return best;
    }

    private static Cooldown remainingFor(ServerPlayer player, Item charm, String label,
                                         String action, int cooldownTicks, Cooldown current) {
        // A charm that is not selected in the glove slot never displaces the current pick, even if
        // its cooldown is still running.
        if (!Utils.hasSelectedCharm(player, charm, "glove", false)) return current;

        int remaining = Utils.getRemainingCooldown(player.getUUID(), action, ServerTickCounter.ticks, cooldownTicks);
        // A zero or negative remaining count means the ability is ready, so it is not shown.
        if (remaining <= 0) return current;
        if (current != null && remaining <= current.remaining()) return current;
        // The total is kept beside the remaining ticks so the receiver can work out how far the
        // cooldown has progressed.
        return new Cooldown(charm, label, remaining, cooldownTicks);
    }

    /**
     * The icon is the charm item, not the ability. Its registry key is what gets sent to the
     * client.
     */
    public record Cooldown(Item icon, String label, int remaining, int total) {}
}
