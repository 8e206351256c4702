// Stand-in for Minecraft's DamageTypeTags: damage type tags with their vanilla members (the tag data).
package net.minecraft.tags;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_FIRE = create("is_fire");
    public static final TagKey<DamageType> BYPASSES_SHIELD = create("bypasses_shield");

    /**
     * Membership is fixed here, unlike Minecraft, where damage type tags come from data packs and
     * can be changed.
     */
    private static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> MEMBERS = Map.of(
            IS_FIRE, Set.of(DamageTypes.IN_FIRE, DamageTypes.ON_FIRE, DamageTypes.FIREBALL),
            BYPASSES_SHIELD, Set.of(DamageTypes.FALL, DamageTypes.FLY_INTO_WALL, DamageTypes.ON_FIRE, DamageTypes.MAGIC,
                    DamageTypes.FELL_OUT_OF_WORLD, DamageTypes.STARVE, DamageTypes.SONIC_BOOM, DamageTypes.IN_FIRE));

    public static boolean contains(TagKey<DamageType> tag, ResourceKey<DamageType> type) {
        return MEMBERS.get(tag).contains(type);
    }

    private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
