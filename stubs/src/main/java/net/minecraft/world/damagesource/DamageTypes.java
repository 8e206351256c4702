// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types the mod and host use.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> FALL = key("fall");
    public static final ResourceKey<DamageType> FLY_INTO_WALL = key("fly_into_wall");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> MAGIC = key("magic");
    public static final ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("fell_out_of_world");
    public static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");
    public static final ResourceKey<DamageType> IN_FIRE = key("in_fire");
    public static final ResourceKey<DamageType> ON_FIRE = key("on_fire");
    public static final ResourceKey<DamageType> WITHER_SKULL = key("wither_skull");
    public static final ResourceKey<DamageType> FIREBALL = key("fireball");
    public static final ResourceKey<DamageType> STARVE = key("starve");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name));
    }
}
