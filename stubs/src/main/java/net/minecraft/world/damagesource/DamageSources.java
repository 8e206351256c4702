// Stand-in for Minecraft's DamageSources: factory of damage sources by type and responsible entities.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) { return new DamageSource(type, direct, causing); }
    public DamageSource source(ResourceKey<DamageType> type) { return source(type, null, null); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource flyIntoWall() { return source(DamageTypes.FLY_INTO_WALL); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource sonicBoom(Entity attacker) { return source(DamageTypes.SONIC_BOOM, attacker, attacker); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource witherSkull(Entity skull, Entity owner) { return source(DamageTypes.WITHER_SKULL, skull, owner); }
    /**
     * A null owner still gives FIREBALL here, where Minecraft switches to the unattributed
     * fireball type.
     */
    public DamageSource fireball(Entity fireball, Entity owner) { return source(DamageTypes.FIREBALL, fireball, owner); }
}
