// Stand-in for Minecraft's ParticleType: a named particle kind; a kind without options is its own ParticleOptions.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public class ParticleType<T extends ParticleOptions> implements ParticleOptions {
    private final Identifier id;

    public ParticleType(Identifier id) { this.id = id; }
    public Identifier id() { return id; }

    @Override
    public ParticleType<?> getType() { return this; }

    @Override
    public String toString() { return id.toString(); }
}
