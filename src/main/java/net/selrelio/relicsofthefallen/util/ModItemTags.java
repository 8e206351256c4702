/*
 * Declares item tag keys for tag checks: two in this mod's own namespace, and two in the trinkets
 * namespace whose paths name the hand ring and hand glove slot groups. The class holds only
 * constants.
 */
package net.selrelio.relicsofthefallen.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItemTags {
    /** Items tagged as temporary. */
    public static final TagKey<Item> TEMPORARY_ITEMS = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("relics_of_the_fallen", "temporary_items"));

    /** Items that cannot be repaired. */
    public static final TagKey<Item> NO_REPAIR = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("relics_of_the_fallen", "no_repair"));

    /** Trinkets hand ring slot tag. */
    public static final TagKey<Item> HAND_RINGS = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("trinkets", "hand/ring"));

    /** Trinkets hand glove slot tag. */
    public static final TagKey<Item> HAND_GLOVES = TagKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("trinkets", "hand/glove"));

    /**
     * The private constructor stops instances, so callers use the static keys directly.
     */
    private ModItemTags() {}
}
