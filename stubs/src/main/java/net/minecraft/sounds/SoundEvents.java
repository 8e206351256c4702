// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

/**
 * Each sound is a bare object with no name, unlike Minecraft's, which carry an identifier and are
 * registered.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent();
    public static final SoundEvent CREEPER_PRIMED = new SoundEvent();
    public static final SoundEvent ENDERMAN_TELEPORT = new SoundEvent();
    public static final SoundEvent ENDERMITE_HURT = new SoundEvent();
    public static final SoundEvent GHAST_SHOOT = new SoundEvent();
    public static final SoundEvent GHAST_WARN = new SoundEvent();
    public static final SoundEvent RAVAGER_STUNNED = new SoundEvent();
    public static final SoundEvent RESPAWN_ANCHOR_SET_SPAWN = new SoundEvent();
    public static final SoundEvent SPIDER_HURT = new SoundEvent();
    public static final SoundEvent WARDEN_HEARTBEAT = new SoundEvent();
    public static final SoundEvent WARDEN_SONIC_BOOM = new SoundEvent();
    public static final SoundEvent WARDEN_SONIC_CHARGE = new SoundEvent();
    public static final SoundEvent WITHER_AMBIENT = new SoundEvent();
    public static final SoundEvent WITHER_HURT = new SoundEvent();
    public static final SoundEvent WITHER_SHOOT = new SoundEvent();
    public static final SoundEvent ZOMBIE_INFECT = new SoundEvent();
}
