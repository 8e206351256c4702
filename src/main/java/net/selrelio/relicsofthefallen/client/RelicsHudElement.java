package net.selrelio.relicsofthefallen.client;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The charm HUD, drawn above the hotbar.
 *
 * <p>Two rows, bottom-to-top, each shown only while active:
 * <ol>
 *   <li><b>Ability cooldown</b> — {@link HudState#cooldownIcon} plus a bar that fills as the
 *       cooldown runs out.</li>
 *   <li><b>Rage (Piglin Brute)</b> — above it; the stored rage as a fraction of its maximum,
 *       coloured by how full it is.</li>
 * </ol>
 * While the <b>Blaze Charm</b> bonus is active, a Blaze Charm badge is drawn to the right of the
 * rows. Each stat is a small icon + bar row, glanceable at the hotbar scale.
 */
public final class RelicsHudElement implements HudElement {
	private static final int BAR_WIDTH = 82;
	private static final int BAR_HEIGHT = 4;
	private static final int ICON_SIZE = 16;
	private static final int ICON_GAP = 3;
	/** Width of an icon + bar row; the Blaze badge sits past it. */
	private static final int GROUP_WIDTH = ICON_SIZE + ICON_GAP + BAR_WIDTH;

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) return;

		// The left readout mounts just above the hotbar; rows stack upward from here.
		int iconX = graphics.guiWidth() / 2 - 50;
		int barX = iconX + ICON_SIZE + ICON_GAP;
		int y = graphics.guiHeight() - 51;

		// Rows stack bottom-to-top in a fixed priority, so the cooldown sits below rage.

		// Ability cooldown — only while its timer is running (OFF otherwise, no empty bar).
		int cooldownRemaining = HudState.cooldownRemaining();
		if (cooldownRemaining > 0) {
			// Fraction elapsed, so the bar fills as the cooldown runs out: 30 of 120 ticks left
			// gives 1 - 0.25 = 0.75. It can go negative if remaining exceeds total; drawBar clamps
			// it.
			float frac = 1.0F - ((float) cooldownRemaining / HudState.cooldownTotal());
			drawRow(graphics, HudState.cooldownIcon(), iconX, barX, y, frac,
					0xFF2C4A63, 0xFF4FA9E8);
			// Moves up only 10 pixels rather than a full icon, because the icon is drawn 6 pixels
			// above the bar line, so rows overlap their icons slightly.
			y -= ICON_SIZE - 6;
		}

		// Rage (Piglin Brute) — only while any is stored (OFF otherwise, no empty bar).
		if (HudState.rageLevel() > 0) {
			float frac = (float) HudState.rageLevel() / HudState.rageMax();
			drawRow(graphics, ModItems.PIGLIN_BRUTE_CHARM, iconX, barX, y, frac,
					0xFF5A2A1A, rageColor(frac));
		}

		// Blaze badge — only while its bonus is active.
		if (HudState.blazeBonusActive()) {
			int bx = iconX + GROUP_WIDTH + 10;
			// Anchored to the bottom row's height, not the running y, so the badge stays put
			// whichever rows are showing.
			int by = graphics.guiHeight() - 51 - 6;
			graphics.fill(bx - 2, by - 2, bx + ICON_SIZE + 2, by + ICON_SIZE + 2, 0xA0FF6A1A);
			graphics.item(new ItemStack(ModItems.BLAZE_CHARM), bx, by);
		}
	}

	/** Draws one {@code [icon] [bar]} row — the icon the stat comes from, and the bar beside it. */
	private static void drawRow(GuiGraphicsExtractor graphics, Item icon,
			int iconX, int barX, int y, float fraction, int trackColour, int fillColour) {
		if (icon != null && icon != Items.AIR) {
			// The icon is drawn 6 pixels above the bar's top so the 16-pixel item centres roughly
			// on the 4-pixel bar.
			graphics.item(new ItemStack(icon), iconX, y - 6);
		}
		drawBar(graphics, barX, y, fraction, trackColour, fillColour);
	}

	private static void drawBar(GuiGraphicsExtractor graphics, int x, int y, float fraction, int trackColour, int fillColour) {
		// Clamped to 0..1 so a bad fraction never draws past the track or backwards.
		fraction = Math.max(0.0F, Math.min(1.0F, fraction));

		// A one-pixel dark border around the track, drawn first so the track and fill paint over
		// its inside.
		graphics.fill(x - 1, y - 1, x + BAR_WIDTH + 1, y + BAR_HEIGHT + 1, 0xB0000000);
		graphics.fill(x, y, x + BAR_WIDTH, y + BAR_HEIGHT, trackColour);

		// 82 * 0.5 = 41 filled pixels; below 1/164 the round gives 0 and no fill is drawn.
		int filled = Math.round(BAR_WIDTH * fraction);
		if (filled > 0) {
			graphics.fill(x, y, x + filled, y + BAR_HEIGHT, fillColour);
			// A lighter one-pixel strip along the top of the fill gives the bar a highlight.
			graphics.fill(x, y, x + filled, y + 1, lighten(fillColour));
		}
	}

	/**
	 * Thresholds are checked from the highest down, so 0.75 and above is red, 0.4 up to 0.75
	 * amber, below that green.
	 */
	private static int rageColor(float fraction) {
		if (fraction >= 0.75F) return 0xFFE0401F;
		if (fraction >= 0.4F) return 0xFFE0A82A;
		return 0xFF6FCB4A;
	}

	private static int lighten(int argb) {
		// Each channel is raised by 60 and capped at 255, and alpha is forced opaque: 0x4FA9E8
		// becomes 0x8BE5FF.
		int r = Math.min(255, ((argb >> 16) & 0xFF) + 60);
		int g = Math.min(255, ((argb >> 8) & 0xFF) + 60);
		int b = Math.min(255, (argb & 0xFF) + 60);
		return 0xFF000000 | (r << 16) | (g << 8) | b;
	}
}
