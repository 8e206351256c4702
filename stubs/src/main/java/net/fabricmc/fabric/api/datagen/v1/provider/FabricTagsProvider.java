// Stand-in for Fabric's FabricTagsProvider: a mod fills tags with builder(tag).add(key) and each is written as data/<ns>/tags/<registry>/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public abstract class FabricTagsProvider<T> implements DataProvider {
    private final FabricPackOutput output;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final Map<TagKey<T>, TagBuilder<T>> builders = new LinkedHashMap<>();

    protected FabricTagsProvider(FabricPackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                                 CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registryKey = registryKey;
        this.registries = registries;
    }

    protected abstract void addTags(HolderLookup.Provider registries);

    // Calling it again for the same tag continues the same list.
    protected TagBuilder<T> builder(TagKey<T> tag) {
        return builders.computeIfAbsent(tag, t -> new TagBuilder<>());
    }

    @Override
    public void run() throws IOException {
        addTags(registries.join());
        for (Map.Entry<TagKey<T>, TagBuilder<T>> tag : builders.entrySet()) {
            Identifier id = tag.getKey().location();
            JsonArray values = new JsonArray();
            // Keys are written just as they were added, with no check that they exist in the
            // registry, whereas the game's tags provider fails on missing references.
            tag.getValue().entries.forEach(key -> values.add(key.identifier().toString()));
            JsonObject json = new JsonObject();
            json.add("values", values);
            DataProvider.saveJson(output.outputFolder().resolve("data/" + id.namespace() + "/tags/"
                    + registryKey.identifier().path() + "/" + id.path() + ".json"), json);
        }
    }

    public static final class TagBuilder<T> {
        private final List<ResourceKey<T>> entries = new ArrayList<>();

        public TagBuilder<T> add(ResourceKey<T> key) {
            entries.add(key);
            return this;
        }
    }

    public abstract static class ItemTagsProvider extends FabricTagsProvider<Item> {
        protected ItemTagsProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, Registries.ITEM, registries);
        }
    }
}
