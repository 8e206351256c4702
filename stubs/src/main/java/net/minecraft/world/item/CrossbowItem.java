// Stand-in for Minecraft's CrossbowItem: marks crossbows (the mod checks the weapon type for free arrows).
package net.minecraft.world.item;

/**
 * Cannot be loaded or fired here.
 */
public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
