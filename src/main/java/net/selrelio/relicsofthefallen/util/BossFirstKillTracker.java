package net.selrelio.relicsofthefallen.util;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * Tracks which bosses a player has killed at least once, stored as a persistent
 * attachment on the player.
 */
public final class BossFirstKillTracker {
    /**
     * The set is saved as a list of strings and read back into a mutable HashSet, so entries keep
     * no order across saves.
     */
    public static final AttachmentType<Set<String>> FIRST_BOSS_KILLS = AttachmentRegistry.<Set<String>>builder()
            .persistent(Codec.STRING.listOf().xmap(HashSet::new, List::copyOf))
            .buildAndRegister(Identifier.fromNamespaceAndPath("relics_of_the_fallen", "first_boss_kills"));

    private BossFirstKillTracker() {}

    /** Returns true (and records it) only if this is the player's first kill of that boss. */
    public static boolean claimFirstKill(ServerPlayer player, String bossId) {
        // The copy keeps the attached set unchanged until the new one is stored, and Set.of()
        // stands in when nothing is attached yet.
        Set<String> killed = new HashSet<>(player.getAttachedOrElse(FIRST_BOSS_KILLS, Set.of()));
        if (!killed.add(bossId)) {
            return false;
        }
        // Stored only when the id was new, so repeat kills leave the attachment untouched.
        player.setAttached(FIRST_BOSS_KILLS, killed);
        return true;
    }
}
