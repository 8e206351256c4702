// Stand-in for Minecraft's Relative: which parts of a teleport are relative (the mod's teleports name none).
package net.minecraft.world.entity;

/**
 * This enum has no constants in this stub, unlike Minecraft's, which has X, Y, Z and rotation
 * constants.
 */
public enum Relative { }
