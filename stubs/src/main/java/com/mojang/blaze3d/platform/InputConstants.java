// Stand-in for Minecraft's InputConstants: key codes and the input type for key mappings.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_R = 82;

    /**
     * Only KEYSYM here; Minecraft also has SCANCODE and MOUSE.
     */
    public enum Type { KEYSYM }
}
