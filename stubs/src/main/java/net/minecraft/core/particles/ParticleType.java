// Stand-in for Minecraft's ParticleType: a particle kind; a kind without options is its own ParticleOptions.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
}
