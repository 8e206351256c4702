// Stand-in for Minecraft's BowItem: marks bows (the mod checks the weapon type for free arrows).
package net.minecraft.world.item;

/**
 * Cannot be drawn or fired here.
 */
public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
