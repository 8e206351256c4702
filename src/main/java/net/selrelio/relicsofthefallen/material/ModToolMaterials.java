/*
 * Holds the two custom tool materials, neither repairable except through the NO_REPAIR tag;
 * GODSLAYER drops like diamond tools and has 2500 durability.
 */
package net.selrelio.relicsofthefallen.material;

import net.selrelio.relicsofthefallen.util.ModItemTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ToolMaterial;

public final class ModToolMaterials {
    public static final ToolMaterial GODSLAYER = new ToolMaterial(
            BlockTags.INCORRECT_FOR_DIAMOND_TOOL,
            2500,
            6.0f,
            2.0f,
            25,
            ModItemTags.NO_REPAIR
    );

    /**
     * Zero mining speed and zero attack bonus leave the hammer's damage to the value its item
     * passes in; it lasts 911 uses.
     */
    public static final ToolMaterial IRON_HAMMER = new ToolMaterial(
            BlockTags.INCORRECT_FOR_WOODEN_TOOL, //which block tag this tool is not the correct tool for
            911,
            0.0f,
            0.0f,
            1,
            ModItemTags.NO_REPAIR
    );

    private ModToolMaterials() {
    }
}
