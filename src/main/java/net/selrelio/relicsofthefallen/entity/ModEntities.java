/*
 * Registers the target vex entity type as relics_of_the_fallen:target_vex when the class loads,
 * and register() gives it default attributes.
 */
package net.selrelio.relicsofthefallen.entity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Vex;

public final class ModEntities {
    private static final Identifier TARGET_VEX_ID = Identifier.fromNamespaceAndPath("relics_of_the_fallen", "target_vex");
    private static final ResourceKey<EntityType<?>> TARGET_VEX_KEY = ResourceKey.create(Registries.ENTITY_TYPE, TARGET_VEX_ID);

    /**
     * Monster category with a 0.4 by 0.8 hitbox, tracked by clients within 8 chunks.
     */
    public static final EntityType<TargetVexEntity> TARGET_VEX = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            TARGET_VEX_KEY,
            EntityType.Builder.of(TargetVexEntity::new, MobCategory.MONSTER).sized(0.4F, 0.8F).clientTrackingRange(8).build(TARGET_VEX_KEY)
    );

    private ModEntities() {
    }

    public static void register() {
        // Uses the vanilla vex attribute set, so health, damage and speed match a plain vex.
        FabricDefaultAttributeRegistry.register(TARGET_VEX, Vex.createAttributes());
    }
}
