// Stand-in for Minecraft's NeutralMob: marks mobs that only attack when provoked.
package net.minecraft.world.entity;

/**
 * This interface is empty in this stub, unlike Minecraft's, which declares the anger methods.
 */
public interface NeutralMob {
}
