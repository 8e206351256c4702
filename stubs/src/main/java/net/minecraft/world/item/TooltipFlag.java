// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips are on (the host uses NORMAL).
package net.minecraft.world.item;

public enum TooltipFlag {
    /**
     * No ADVANCED flag here.
     */
    NORMAL
}
