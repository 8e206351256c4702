// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent CREEPER_PRIMED = register("entity.creeper.primed");
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent ENDERMITE_HURT = register("entity.endermite.hurt");
    public static final SoundEvent GHAST_SHOOT = register("entity.ghast.shoot");
    public static final SoundEvent GHAST_WARN = register("entity.ghast.warn");
    public static final SoundEvent RAVAGER_STUNNED = register("entity.ravager.stunned");
    public static final SoundEvent RESPAWN_ANCHOR_SET_SPAWN = register("block.respawn_anchor.set_spawn");
    public static final SoundEvent SPIDER_HURT = register("entity.spider.hurt");
    public static final SoundEvent WARDEN_HEARTBEAT = register("entity.warden.heartbeat");
    public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom");
    public static final SoundEvent WARDEN_SONIC_CHARGE = register("entity.warden.sonic_charge");
    public static final SoundEvent WITHER_AMBIENT = register("entity.wither.ambient");
    public static final SoundEvent WITHER_HURT = register("entity.wither.hurt");
    public static final SoundEvent WITHER_SHOOT = register("entity.wither.shoot");
    public static final SoundEvent ZOMBIE_INFECT = register("entity.zombie.infect");

    private static SoundEvent register(String name) { return SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(name)); }
}
