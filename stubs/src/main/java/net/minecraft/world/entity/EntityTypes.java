// Stand-in for Minecraft's EntityTypes: the vanilla entity types the mod names, registered under minecraft: with their default attributes.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.entity.projectile.hurtingprojectile.WitherSkull;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = register("player",
            EntityType.Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).noLootTable(), Player.createAttributes());
    public static final EntityType<ItemEntity> ITEM = register("item",
            EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).noLootTable(), null);
    /**
     * The factory returns null, so this type cannot create a skull, unlike Minecraft, where the
     * factory constructs a WitherSkull.
     */
    public static final EntityType<WitherSkull> WITHER_SKULL = register("wither_skull",
            EntityType.Builder.<WitherSkull>of((type, level) -> null, MobCategory.MISC).sized(0.3125F, 0.3125F).noLootTable(), null);
    /**
     * The factory also returns null here, where Minecraft's fireball factory constructs a
     * LargeFireball.
     */
    public static final EntityType<LargeFireball> FIREBALL = register("fireball",
            EntityType.Builder.<LargeFireball>of((type, level) -> null, MobCategory.MISC).sized(1.0F, 1.0F).noLootTable(), null);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem",
            EntityType.Builder.of(IronGolem::new, MobCategory.MISC).sized(1.4F, 2.7F), Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 100));
    public static final EntityType<Monster> BLAZE = monster("blaze", 0.6F, 1.8F, 20);
    public static final EntityType<Monster> CAVE_SPIDER = monster("cave_spider", 0.7F, 0.5F, 12);
    public static final EntityType<Monster> CREEPER = monster("creeper", 0.6F, 1.7F, 20);
    public static final EntityType<Monster> DROWNED = monster("drowned", 0.6F, 1.95F, 20);
    public static final EntityType<Monster> ELDER_GUARDIAN = monster("elder_guardian", 1.9975F, 1.9975F, 80);
    public static final EntityType<Monster> ENDER_DRAGON = monster("ender_dragon", 16.0F, 8.0F, 200);
    public static final EntityType<Monster> ENDERMAN = monster("enderman", 0.6F, 2.9F, 40);
    public static final EntityType<Monster> ENDERMITE = monster("endermite", 0.4F, 0.3F, 8);
    public static final EntityType<Monster> EVOKER = monster("evoker", 0.6F, 1.95F, 24);
    public static final EntityType<Monster> GHAST = monster("ghast", 4.0F, 4.0F, 10);
    public static final EntityType<Monster> HUSK = monster("husk", 0.6F, 1.95F, 20);
    public static final EntityType<Monster> ILLUSIONER = monster("illusioner", 0.6F, 1.95F, 32);
    public static final EntityType<Monster> PHANTOM = monster("phantom", 0.9F, 0.5F, 20);
    public static final EntityType<Monster> PIGLIN_BRUTE = monster("piglin_brute", 0.6F, 1.95F, 50);
    public static final EntityType<Monster> PILLAGER = monster("pillager", 0.6F, 1.95F, 24);
    public static final EntityType<Monster> RAVAGER = monster("ravager", 1.95F, 2.2F, 100);
    public static final EntityType<Monster> SHULKER = monster("shulker", 1.0F, 1.0F, 30);
    public static final EntityType<Monster> SKELETON = monster("skeleton", 0.6F, 1.99F, 20);
    public static final EntityType<Monster> SLIME = monster("slime", 2.04F, 2.04F, 16);
    public static final EntityType<Monster> SPIDER = monster("spider", 1.4F, 0.9F, 16);
    public static final EntityType<Monster> VINDICATOR = monster("vindicator", 0.6F, 1.95F, 24);
    public static final EntityType<Monster> WARDEN = monster("warden", 0.9F, 2.9F, 500);
    public static final EntityType<Monster> WITCH = monster("witch", 0.6F, 1.95F, 26);
    public static final EntityType<Monster> WITHER = monster("wither", 0.9F, 3.5F, 300);
    public static final EntityType<Monster> WITHER_SKELETON = monster("wither_skeleton", 0.7F, 2.4F, 20);
    public static final EntityType<Monster> ZOMBIE = monster("zombie", 0.6F, 1.95F, 20);

    /**
     * Every hostile type here is a plain Monster in category MONSTER with only its max health set,
     * so attack damage stays at the default 2 and movement speed at 0.7; in Minecraft each type
     * has its own class and attribute values, such as a zombie's attack damage of 3.
     */
    private static EntityType<Monster> monster(String name, float width, float height, double maxHealth) {
        return register(name, EntityType.Builder.of(Monster::new, MobCategory.MONSTER).sized(width, height),
                Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, maxHealth));
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder, AttributeSupplier.Builder attributes) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace(name));
        EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
        if (attributes != null) DefaultAttributes.put(type, attributes.build());
        return type;
    }
}
