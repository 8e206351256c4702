// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = register("item");
    public static final ParticleType<PowerParticleOption> DRAGON_BREATH = register("dragon_breath");
    public static final ParticleType<?> FLAME = register("flame");
    public static final ParticleType<?> PORTAL = register("portal");
    public static final ParticleType<?> REVERSE_PORTAL = register("reverse_portal");
    public static final ParticleType<?> SCULK_SOUL = register("sculk_soul");
    public static final ParticleType<?> SMALL_FLAME = register("small_flame");
    public static final ParticleType<?> SMOKE = register("smoke");
    public static final ParticleType<?> SONIC_BOOM = register("sonic_boom");
    public static final ParticleType<?> SOUL = register("soul");
    public static final ParticleType<?> SWEEP_ATTACK = register("sweep_attack");

    private static <T extends ParticleOptions> ParticleType<T> register(String name) {
        return new ParticleType<>(Identifier.withDefaultNamespace(name));
    }
}
