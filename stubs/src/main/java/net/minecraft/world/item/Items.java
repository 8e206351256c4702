// Stand-in for Minecraft's Items: the vanilla items the mod and the host use, registered under minecraft:.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Items {
    /**
     * AIR and DIRT are plain items here. Minecraft makes them an AirItem and a BlockItem that are
     * tied to their blocks.
     */
    public static final Item AIR = register("air", Item::new);
    public static final Item DIRT = register("dirt", Item::new);
    public static final Item ARROW = register("arrow", Item::new);
    public static final Item BOW = register("bow", BowItem::new);
    public static final Item CROSSBOW = register("crossbow", CrossbowItem::new);
    public static final Item ROTTEN_FLESH = register("rotten_flesh", Item::new);
    public static final Item SPIDER_EYE = register("spider_eye", Item::new);
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", Item::new);

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(new Item.Properties().setId(key)));
    }
}
