// Stand-in for Minecraft's KeyMapping: a bound key that a run or test presses; presses queue clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private final Category category;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return down;
    }

    /** Host input: pressing a key that was up queues one click. */
    public void setDown(boolean down) {
        // Queues one click per press, while the game's setDown only records whether the key is
        // down.
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public Category getCategory() {
        return category;
    }

    public record Category(Identifier id) {
        public static final Category MOVEMENT = new Category(Identifier.fromNamespaceAndPath("minecraft", "movement"));

        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
