// Stand-in for Minecraft's DamageType: names a kind of damage (keys in DamageTypes).
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
