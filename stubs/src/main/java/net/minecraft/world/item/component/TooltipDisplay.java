// Stand-in for Minecraft's TooltipDisplay: which tooltip parts are shown (the host passes DEFAULT).
package net.minecraft.world.item.component;

public final class TooltipDisplay {
    public static final TooltipDisplay DEFAULT = new TooltipDisplay();
}
