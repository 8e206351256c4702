package net.selrelio.relicsofthefallen.client;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/**
 * The live values the charm HUD reads each frame.
 *
 * <p>Each stat carries the raw values (so the render can draw the exact {@code stored/max}
 * fraction) plus the resolved {@link Item} to use as its leading icon. It is a small holder rather
 * than a path of direct coupling, so updating and rendering stay separate.
 */
public final class HudState {
	private HudState() {}

	/**
	 * Fields are volatile because update runs on one thread while the HUD reads them while
	 * rendering; each field is visible on its own, so a frame may mix old and new values.
	 */
	private static volatile int rageLevel;
	/**
	 * Starts at 1, not 0, so the rage fraction never divides by zero before the first update.
	 */
	private static volatile int rageMax = 1;

	private static volatile Item cooldownIcon = Items.AIR;
	private static volatile int cooldownRemaining;
	private static volatile int cooldownTotal = 1;
	private static volatile boolean blazeBonusActive;

	public static void update(int rageLevel, int rageMax, String cooldownIconId, int cooldownRemaining, int cooldownTotal, boolean blazeBonusActive) {
		HudState.rageLevel = rageLevel;
		// Clamped to at least 1 so rageLevel / rageMax stays finite; a max of 0 or below becomes
		// 1.
		HudState.rageMax = Math.max(1, rageMax);
		HudState.cooldownIcon = resolveItem(cooldownIconId);
		HudState.cooldownRemaining = cooldownRemaining;
		// Same clamp as rageMax: the cooldown fraction divides by this total.
		HudState.cooldownTotal = Math.max(1, cooldownTotal);
		HudState.blazeBonusActive = blazeBonusActive;
	}

	/**
	 * Any id that is empty, unparsable or not registered falls back to AIR, which drawRow skips,
	 * so the row shows a bar with no icon. The id must not be null, since isEmpty is called on it
	 * first.
	 */
	private static Item resolveItem(String id) {
		if (id.isEmpty()) return Items.AIR;
		Identifier identifier = Identifier.tryParse(id);
		if (identifier == null) return Items.AIR;
		return BuiltInRegistries.ITEM.get(identifier).map(Holder.Reference::value).orElse(Items.AIR);
	}

	public static int rageLevel() {
		return rageLevel;
	}

	public static int rageMax() {
		return rageMax;
	}

	public static Item cooldownIcon() {
		return cooldownIcon;
	}

	public static int cooldownRemaining() {
		return cooldownRemaining;
	}

	public static int cooldownTotal() {
		return cooldownTotal;
	}

	public static boolean blazeBonusActive() {
		return blazeBonusActive;
	}
}
