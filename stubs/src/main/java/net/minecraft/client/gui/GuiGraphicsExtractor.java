// Stand-in for Minecraft's GuiGraphicsExtractor: draws HUD fills into an image; items are blank placeholder squares.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final BufferedImage image;
    /** Each item drawn, with where it was drawn, for a run or test to read. */
    public final List<DrawnItem> items = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    /**
     * Fills straight into the image, clipped to its edges, with each pixel blended at once; unlike
     * the game's GUI, no pose transform or scissor area is applied.
     */
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(guiHeight(), Math.max(y1, y2)); y++) {
            for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(guiWidth(), Math.max(x1, x2)); x++) {
                image.setRGB(x, y, blend(image.getRGB(x, y), argb));
            }
        }
    }

    public void item(ItemStack stack, int x, int y) {
        items.add(new DrawnItem(stack, x, y));
        fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFFC6C6C6);
    }

    private static int blend(int under, int over) {
        float a = (over >>> 24) / 255f;
        int out = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int c = Math.round(((over >> shift) & 0xFF) * a + ((under >> shift) & 0xFF) * (1 - a));
            out |= c << shift;
        }
        int alpha = Math.max(under >>> 24, over >>> 24);
        return (out & 0xFFFFFF) | (alpha << 24);
    }

    public record DrawnItem(ItemStack stack, int x, int y) {
    }
}
