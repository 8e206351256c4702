// Stand-in for Minecraft's ResourceKey: the identifier of an entry together with the registry it belongs to.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
    private static final Identifier ROOT = Identifier.withDefaultNamespace("root");

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, Identifier id) {
        return new ResourceKey<>(registryKey.identifier(), id);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
        return new ResourceKey<>(ROOT, id);
    }
}
