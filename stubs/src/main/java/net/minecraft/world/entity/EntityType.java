// Stand-in for Minecraft's EntityType: creates entities of one kind and knows their size and default loot table.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final ResourceKey<EntityType<?>> key;
    private final Optional<ResourceKey<LootTable>> lootTable;

    private EntityType(Builder<T> builder, ResourceKey<EntityType<?>> key) {
        this.factory = builder.factory;
        this.width = builder.width;
        this.height = builder.height;
        this.key = key;
        Identifier id = key.identifier();
        this.lootTable = builder.hasLootTable
                ? Optional.of(ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.namespace(), "entities/" + id.path())))
                : Optional.empty();
    }

    // Null when this kind cannot be created on its own (players, and projectiles, which need an owner)
    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }

    // "<namespace>:entities/<path>" unless the type was built with noLootTable()
    public Optional<ResourceKey<LootTable>> getDefaultLootTable() { return lootTable; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }

    @Override
    public String toString() { return key.identifier().toString(); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean hasLootTable = true;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        // The category only matters for natural spawning, which the stand-in does not do
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        // Nothing is tracked by clients in the stand-in
        public Builder<T> clientTrackingRange(int range) { return this; }

        public Builder<T> noLootTable() {
            this.hasLootTable = false;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this, key); }
    }
}
