/*
 * Builds the item tag data at datagen time, sorting the mod's items into three tags: four
 * temporary tools, sixteen charms as hand rings, and nine charms and relics as hand gloves. Each
 * item is turned into its registry key before it is added, because the tag builder takes keys.
 * Every item listed here appears in exactly one of the three tags.
 */
package net.selrelio.relicsofthefallen.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagsProvider;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.util.ModItemTags;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public class ModItemTagProvider extends FabricTagsProvider.ItemTagsProvider {
    /**
     * The registries future is passed through to the parent, which waits for it before calling
     * addTags.
     */
    public ModItemTagProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        super(output, registriesFuture);
    }

    @Override
    protected void addTags(HolderLookup.Provider registries) {
        this.builder(ModItemTags.TEMPORARY_ITEMS)
          .add(key(ModItems.MAGIC_WAND))
          .add(key(ModItems.SUMMONERS_WAND))
          .add(key(ModItems.GOD_SLAYER_SWORD))
          .add(key(ModItems.IRON_GOLEM_HAMMER));
        this.builder(ModItemTags.HAND_RINGS)
          .add(key(ModItems.ILLUSIONER_CHARM))
          .add(key(ModItems.SLIME_CHARM))
          .add(key(ModItems.ZOMBIE_CHARM))
          .add(key(ModItems.RAVAGER_CHARM))
          .add(key(ModItems.VINDICATOR_CHARM))
          .add(key(ModItems.DROWNED_CHARM))
          .add(key(ModItems.WITHER_SKELETON_CHARM))
          .add(key(ModItems.SPIDER_CHARM))
          .add(key(ModItems.GUARDIAN_CHARM))
          .add(key(ModItems.PIGLIN_BRUTE_CHARM))
          .add(key(ModItems.SKELETON_CHARM))
          .add(key(ModItems.PHANTOM_CHARM))
          .add(key(ModItems.PILLAGER_CHARM))
          .add(key(ModItems.BLAZE_CHARM))
          .add(key(ModItems.SHULKER_CHARM))
          .add(key(ModItems.ENDERMITE_CHARM));
        this.builder(ModItemTags.HAND_GLOVES)
          .add(key(ModItems.WITCH_CHARM))
          .add(key(ModItems.ENDERMAN_CHARM))
          .add(key(ModItems.EVOKER_CHARM))
          .add(key(ModItems.IRON_GOLEM_CHARM))
          .add(key(ModItems.CREEPER_CHARM))
          .add(key(ModItems.GHAST_CHARM))
          .add(key(ModItems.WARDEN_RELIC))
          .add(key(ModItems.WITHER_RELIC))
          .add(key(ModItems.ENDER_DRAGON_RELIC));
    }

    // The tag builder keys by ResourceKey<Item>, not Holder.
    private static ResourceKey<Item> key(Item item) {
        // getResourceKey yields an empty Optional for an item not in the item registry, and
        // orElseThrow then throws NoSuchElementException, which stops datagen instead of writing a
        // tag with a missing entry. So ModItems must be registered before addTags runs.
        return BuiltInRegistries.ITEM.getResourceKey(item).orElseThrow();
    }
}
