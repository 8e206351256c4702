// Stand-in for Minecraft's ParticleTypes: the vanilla particle kinds the mod sends.
package net.minecraft.core.particles;

/**
 * Nothing here is registered, unlike the game, which registers each particle kind in its registry.
 */
public final class ParticleTypes {
    public static final ParticleType<ItemParticleOption> ITEM = new ParticleType<>();
    public static final ParticleType<PowerParticleOption> DRAGON_BREATH = new ParticleType<>();
    public static final ParticleType<?> FLAME = new ParticleType<>();
    public static final ParticleType<?> PORTAL = new ParticleType<>();
    public static final ParticleType<?> REVERSE_PORTAL = new ParticleType<>();
    public static final ParticleType<?> SCULK_SOUL = new ParticleType<>();
    public static final ParticleType<?> SMALL_FLAME = new ParticleType<>();
    public static final ParticleType<?> SMOKE = new ParticleType<>();
    public static final ParticleType<?> SONIC_BOOM = new ParticleType<>();
    public static final ParticleType<?> SOUL = new ParticleType<>();
    public static final ParticleType<?> SWEEP_ATTACK = new ParticleType<>();
}
