// Stand-in for Minecraft's ItemModelGenerators: builds each item's model and item definition, written as assets/<ns>/models/item and assets/<ns>/items.
package net.minecraft.client.data.models;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemModelGenerators {
    private final Path outputFolder;
    private final Map<String, JsonObject> files = new LinkedHashMap<>();

    /**
     * The game's generators get output consumers here, while this stub takes the folder and keeps
     * each file in memory until save() writes it.
     */
    public ItemModelGenerators(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    // Model <ns>:item/<path> from the template, with the item's texture <ns>:item/<path>; an item may get only one.
    public void generateFlatItem(Item item, ModelTemplate template) {
        Identifier id = BuiltInRegistries.ITEM.getKey(item);
        if (id == null) throw new IllegalStateException("Unregistered item " + item);
        String definition = "assets/" + id.namespace() + "/items/" + id.path() + ".json";
        if (files.containsKey(definition)) throw new IllegalStateException("Duplicate item model definition for " + id);
        Identifier modelId = Identifier.fromNamespaceAndPath(id.namespace(), "item/" + id.path());

        JsonObject textures = new JsonObject();
        textures.addProperty(template.textureSlot(), modelId.toString());
        JsonObject model = new JsonObject();
        model.addProperty("parent", template.parent().toString());
        model.add("textures", textures);
        files.put("assets/" + id.namespace() + "/models/" + modelId.path() + ".json", model);

        JsonObject reference = new JsonObject();
        reference.addProperty("type", "minecraft:model");
        reference.addProperty("model", modelId.toString());
        JsonObject itemDefinition = new JsonObject();
        itemDefinition.add("model", reference);
        files.put(definition, itemDefinition);
    }

    public void save() throws IOException {
        for (Map.Entry<String, JsonObject> file : files.entrySet())
            DataProvider.saveJson(outputFolder.resolve(file.getKey()), file.getValue());
    }
}
