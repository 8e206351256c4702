// Stand-in for Minecraft's VexRenderer: the vanilla vex renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Vex;

public class VexRenderer extends EntityRenderer<Vex> {
    public VexRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
