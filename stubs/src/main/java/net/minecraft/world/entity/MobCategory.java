// Stand-in for Minecraft's MobCategory: the spawning group of an entity type.
package net.minecraft.world.entity;

/**
 * Only two of Minecraft's categories exist in this stub.
 */
public enum MobCategory { MONSTER, MISC }
