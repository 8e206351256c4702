// Stand-in for Minecraft's SoundEvent: a sound; playing one is only recorded on the level.
package net.minecraft.sounds;

public final class SoundEvent {
}
