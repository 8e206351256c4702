// Stand-in for Fabric's FabricCreativeModeTab: the entry point to build a mod's creative tab.
package net.fabricmc.fabric.api.creativetab.v1;

import net.minecraft.world.item.CreativeModeTab;

public final class FabricCreativeModeTab {
    public static CreativeModeTab.Builder builder() {
        return CreativeModeTab.builder();
    }
}
