// Stand-in for Minecraft's ItemParticleOption: item-crack particles showing one item.
package net.minecraft.core.particles;

import net.minecraft.world.item.Item;

public record ItemParticleOption(ParticleType<ItemParticleOption> type, Item item) implements ParticleOptions {
}
