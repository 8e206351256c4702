// Stand-in for Minecraft's DamageType: names a kind of damage; only its keys (DamageTypes) are used.
package net.minecraft.world.damagesource;

public final class DamageType {
}
