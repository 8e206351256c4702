// Stand-in for Minecraft's ModelTemplates: the flat item template (item/generated with one layer).
package net.minecraft.client.data.models.model;

import net.minecraft.resources.Identifier;

public final class ModelTemplates {
    public static final ModelTemplate FLAT_ITEM = new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), "layer0");
}
