// Stand-in for Minecraft's BuiltInRegistries: the code-defined registries; loading it also registers the vanilla entries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    // An item must be registered under the id its Item.Properties were given.
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, (key, item) -> {
        if (!key.equals(item.id))
            throw new IllegalStateException("Item id mismatch: properties have " + item.id + ", registered as " + key);
    });
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.MOB_EFFECT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>(Registries.ATTRIBUTE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    static {
        // The game's bootstrap: the vanilla holder classes register their entries when loaded.
        for (String holder : new String[] {"net.minecraft.world.item.Items", "net.minecraft.world.entity.ai.attributes.Attributes",
                "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.EntityTypes"}) {
            try {
                Class.forName(holder, true, BuiltInRegistries.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }
}
