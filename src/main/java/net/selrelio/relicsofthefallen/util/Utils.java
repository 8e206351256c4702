/*
 * Static helpers for relic behaviour: chat progress bars and colours, random rolls, item lookups
 * and edits across a player's inventory, hands and trinket slots, a client-side cursor raycast,
 * and per-player cooldowns. Cooldowns live in one static map keyed by player UUID and action name.
 * Callers check canUse or getRemainingCooldown with the current tick, then call setUsed with that
 * same tick once the action fires. Item helpers search the vanilla inventory before trinket
 * inventories, and skip trinket slots when the player has no trinket attachment.
 */
package net.selrelio.relicsofthefallen.util;

import eu.pb4.trinkets.api.TrinketAttachment;
import eu.pb4.trinkets.api.TrinketInventory;
import eu.pb4.trinkets.api.TrinketsApi;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.selrelio.relicsofthefallen.config.ModConfig;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Utils {

    /**
     * Number of cells in every bar that progressBar builds; the filled count is rounded against
     * this.
     */
    private static final int BAR_SEGMENTS = 20;

    /** If the entity is a server player, marks its motion for sync so server-driven velocity
     *  is applied client-side. */
    public static void syncMotionIfPlayer(Entity entity) {
        // Other entities, and players on the client side, pass through unchanged.
        if (entity instanceof ServerPlayer) {
            entity.hurtMarked = true;
        }
    }

    /** Particle burst + sound played on the target, so the player can see that an effect
     *  fired and on whom it landed. */
    public static void procEffectBurst(ServerLevel world, LivingEntity target,
                                       ParticleOptions particle, SoundEvent sound) {
        // Sends 15 particles, spread 0.3/0.4/0.3 around the target's eye height, at speed 0.05.
        world.sendParticles(particle, target.getX(), target.getEyeY(), target.getZ(),
                15, 0.3, 0.4, 0.3, 0.05);
        // A null player excludes no one, so the sound also reaches whoever triggered it.
        world.playSound(null, target.blockPosition(), sound, SoundSource.HOSTILE, 1.0f, 1.0f);
    }

    private Utils() {}

    public static Component progressBar(String label, float fraction, ChatFormatting fillColor) {
        // Clamping keeps filled between 0 and BAR_SEGMENTS, so a fraction out of range draws an
        // empty or full bar rather than a wrong length.
        fraction = Mth.clamp(fraction, 0f, 1f);
        // Rounds to the nearest cell: fraction 0.37 gives 7.4, so 7 cells are filled and 13 are
        // empty.
        int filled = Math.round(fraction * BAR_SEGMENTS);
        MutableComponent bar = Component.literal(label + " ").withStyle(ChatFormatting.GRAY);
        for (int i = 0; i < BAR_SEGMENTS; i++) {
            // Filled cells take the caller's colour and the rest are dark gray. They follow a gray
            // label and one space.
            bar.append(Component.literal(i < filled ? "█" : "░")
                    .withStyle(i < filled ? fillColor : ChatFormatting.DARK_GRAY));
        }
        return bar;
    }

    public static ChatFormatting heatColor(float fraction) {
        fraction = Mth.clamp(fraction, 0f, 1f);
        // Thresholds are checked from high to low: 0.8 gives red, 0.5 gold and 0.39 green. Exactly
        // 0.75 or 0.4 falls into the higher band.
        if (fraction >= 0.75f) {
            return ChatFormatting.RED;
        }
        if (fraction >= 0.4f) {
            return ChatFormatting.GOLD;
        }
        return ChatFormatting.GREEN;
    }
    public static boolean gamble(int oneIn) {
        // Test mode makes every roll succeed, whatever oneIn is.
        if (ModConfig.testMode)
            return true;
        // Succeeds with probability 1/oneIn, so oneIn 4 gives 25% and oneIn 1 always succeeds.
        // oneIn must be positive, or nextInt throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(oneIn) == 0;
    }

    public static boolean isHoldingItem(Player player, Item item) {
        // Checks only the main hand, by Item identity; stack count and components are ignored.
        return player.getMainHandItem().getItem() == item;
    }

    public static boolean hasItem(Player player, Item item) {
        //  Inventory check
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            // Returns on the first match among all slots the inventory reports.
            if (player.getInventory().getItem(i).is(item)) {
                return true;
            }
        }

        //  Trinkets check (all slots)
        TrinketAttachment component = TrinketsApi.getAttachment(player);

        // A player without a trinket attachment is judged only on the inventory.
        if (component != null) {
            for (TrinketInventory inv : component.getInventories().values()) {
                for (int slot = 0; slot < inv.getContainerSize(); slot++) {
                    if (inv.getItem(slot).is(item)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    /**
     * Returns true only when a new single stack was placed. It returns false when hasItem already
     * finds the item, or when no free slot exists.
     */
    public static boolean giveUniqueItem(Player player, Item item) {
        // Check if the player already has the item to avoid duplicates
        if (hasItem(player, item)) {
            return false;
        }

        // Put it in the main hand if that is empty
        if (player.getMainHandItem().isEmpty()) {
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
            return true;
        }

        // Otherwise, find the first empty spot in the player's main inventory
        int freeSlot = player.getInventory().getFreeSlot();
        // getFreeSlot returns -1 when every main-inventory slot is taken.
        if (freeSlot != -1) {
            player.getInventory().setItem(freeSlot, new ItemStack(item));
            return true;
        }

        // Inventory is full
        return false;
    }
    public static boolean removeUniqueItem(Player player, Item item) {
        boolean removed = false;

        // 1. Check & Remove from Hands first
        if (player.getMainHandItem().is(item)) {
            // A match in either hand clears only that stack and returns at once, so copies
            // elsewhere stay.
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            return true;
        }
        if (player.getOffhandItem().is(item)) {
            player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
            return true;
        }

        // 2. Remove every matching stack from the inventory
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack invStack = player.getInventory().getItem(i);
            if (invStack.is(item)) {
                // Unlike the hand branch, this loop keeps going and removes every matching stack.
                player.getInventory().removeItemNoUpdate(i);
                removed = true;
            }
        }
        // Trinket slots are searched only when neither the hands nor the inventory held the item.
        if (removed) return true;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) {
                player.getInventory().setItem(i, ItemStack.EMPTY);
                return true;
            }
        }

        // 3. Check & Remove from Trinkets
        TrinketAttachment component = TrinketsApi.getAttachment(player);
        if (component != null) {
            for (TrinketInventory inv : component.getInventories().values()) {
                for (int slot = 0; slot < inv.getContainerSize(); slot++) {
                    ItemStack stack = inv.getItem(slot);
                    if (stack.is(item)) {
                        // Only the first matching trinket slot is cleared.
                        inv.setItem(slot, ItemStack.EMPTY);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Looks for the item in the trinket group "hand/<type>", and also in "offhand/<type>" when
     * offHand is true; type "ring" reads hand/ring. A group missing from the attachment is skipped
     * rather than failing.
     */
    public static boolean hasSelectedCharm(Player player, Item item, String type, boolean offHand) {
        TrinketAttachment component = TrinketsApi.getAttachment(player);
        if (component == null) return false;

        if (offHand){
            TrinketInventory offHandSlots = component.getInventory("offhand/" + type);
            if (offHandSlots != null) {
                for (int i = 0; i < offHandSlots.getContainerSize(); i++) {
                    if (offHandSlots.getItem(i).is(item)) return true;
                }
            }
        }

        TrinketInventory mainHandSlots = component.getInventory("hand/" + type);
        if (mainHandSlots != null) {
            for (int i = 0; i < mainHandSlots.getContainerSize(); i++) {
                if (mainHandSlots.getItem(i).is(item)) return true;
            }
        }

        return false;
    }
    public static Vec3 getCursorPos(double maxDistance) {
        Minecraft client = Minecraft.getInstance();
        // Reads the local client's player, so this works only on the client. It returns null when
        // no player or level is loaded.
        if (client.player == null || client.level == null) return null;

        // Raycast from the camera/eyes in the direction the player is looking
        HitResult hit = client.player.pick(maxDistance, 0.0f, false);

        // pick uses partial tick 0 and ignores fluids. A miss within maxDistance also gives null,
        // so callers must handle null for both cases.
        if (hit.getType() == HitResult.Type.MISS) {
            return null;
        }

        return hit.getLocation();
    }

    /**
     * One static map, shared by every player and action, keyed "uuid:action" and holding the tick
     * of last use. It is held only in memory.
     */
    private static final HashMap<String, Integer> LAST_USE_TICK = new HashMap<>();
    public static final int ENDERMAN_COOLDOWN_TICKS = 160;
    public static final int GOD_SLAYER_COOLDOWN_TICKS = 160;
    public static final int IRON_GOLEM_COOLDOWN_TICKS = 160;
    public static final int WITCH_COOLDOWN_TICKS = 160;
    public static final int EVOKER_COOLDOWN_TICKS = 160;
    public static final int CREEPER_COOLDOWN_TICKS = 160;
    public static final int GHAST_COOLDOWN_TICKS = 160;
    public static final int WARDEN_COOLDOWN_TICKS = 160;
    /** Wither / Ender Dragon relic invocations have longer cooldowns. */
    public static final int WITHER_COOLDOWN_TICKS = 480;
    public static final int ENDER_DRAGON_COOLDOWN_TICKS = 480;

    /**
     * Shorthand for the enderman_teleport action with its 160-tick cooldown.
     */
    public static boolean canUse(UUID uuid,  int currentTick) {
        return canUse(uuid, "enderman_teleport", currentTick, ENDERMAN_COOLDOWN_TICKS);
    }

    public static boolean canUse(UUID uuid, String action, int currentTick, int cooldownTicks) {
        // The -999999 default lets an action that was never used pass at any ordinary tick.
        // Example: last 100, current 200 and cooldown 160 give 100 < 160, so the result is false.
        int last = LAST_USE_TICK.getOrDefault(cooldownKey(uuid, action), -999999);
        return (currentTick - last) >= cooldownTicks;
    }

    public static int getRemainingCooldown(UUID uuid, String action, int currentTick, int cooldownTicks) {
        int last = LAST_USE_TICK.getOrDefault(cooldownKey(uuid, action), -999999);
        // The same numbers give max(0, 160 - 100) = 60 ticks left; the result is 0 once the action
        // is usable.
        return Math.max(0, cooldownTicks - (currentTick - last));
    }

    public static void setUsed(UUID uuid, int currentTick) {
        // Pairs with the two-argument canUse, since both use the enderman_teleport key.
        setUsed(uuid, "enderman_teleport", currentTick);
    }

    public static void setUsed(UUID uuid, String action, int currentTick) {
        LAST_USE_TICK.put(cooldownKey(uuid, action), currentTick);
    }

    /** Clears all recorded cooldowns for one player. */
    public static void clearCooldowns(UUID uuid) {
        // The trailing colon ties the prefix to this exact UUID string and every action under it.
        String prefix = uuid + ":";
        LAST_USE_TICK.keySet().removeIf(key -> key.startsWith(prefix));
    }

    private static String cooldownKey(UUID uuid, String action) {
        // Joining with a colon lets clearCooldowns find all of a UUID's actions by prefix.
        return uuid + ":" + action;
    }
}
