// Stand-in for Minecraft's Registry: entries keyed by identifier, in registration order, with reverse lookup.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Nothing here is ever frozen, so entries can still be added after bootstrap, whereas the game
 * freezes its built-in registries and then throws on any new registration.
 */
public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final BiConsumer<ResourceKey<T>, T> check;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    // check runs before each registration and may reject the entry by throwing
    public Registry(ResourceKey<? extends Registry<T>> key, BiConsumer<ResourceKey<T>, T> check) {
        this.key = key;
        this.check = check;
    }

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this(key, (k, v) -> { });
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        return register(registry, ResourceKey.create(registry.key, id), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.add(key, value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) {
        return registry.add(ResourceKey.create(registry.key, id), value);
    }

    private Holder.Reference<T> add(ResourceKey<T> entryKey, T value) {
        if (!entryKey.registry().equals(key.identifier()))
            throw new IllegalArgumentException(entryKey + " does not belong to registry " + key.identifier());
        if (byId.containsKey(entryKey.identifier()))
            throw new IllegalStateException("Duplicate registration for " + entryKey);
        if (byValue.containsKey(value))
            throw new IllegalStateException("Value registered twice: " + entryKey + " and " + byValue.get(value).key());
        check.accept(entryKey, value);
        Holder.Reference<T> ref = new Holder.Reference<>(entryKey, value);
        byId.put(entryKey.identifier(), ref);
        byValue.put(value, ref);
        return ref;
    }

    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    /**
     * An unregistered value gives null here in every registry, while the game's defaulted
     * registries, items among them, give their default key instead.
     */
    public Identifier getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().identifier();
    }

    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(Holder.Reference::value).iterator();
    }
}
