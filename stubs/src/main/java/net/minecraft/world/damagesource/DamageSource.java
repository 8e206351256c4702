// Stand-in for Minecraft's DamageSource: a damage type with the entity responsible and the entity that hit directly.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public boolean is(ResourceKey<DamageType> key) { return type.equals(key); }
    public boolean is(TagKey<DamageType> tag) { return DamageTypeTags.contains(tag, type); }

    // The attacker: a projectile's owner, or the entity that hit
    public Entity getEntity() { return causingEntity; }

    // The entity that touched the victim (the projectile itself for ranged hits)
    public Entity getDirectEntity() { return directEntity; }
    public Vec3 getSourcePosition() { return directEntity != null ? directEntity.position() : null; }
}
