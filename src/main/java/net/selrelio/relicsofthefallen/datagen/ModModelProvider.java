/*
 * Generates item model files at datagen time, giving each of the twenty-nine mod items the flat
 * item template. That template has a single texture layer taken from the texture that shares the
 * item's registry name. No block models are produced, and the item list matches the items sorted
 * into tags by the tag provider.
 */
package net.selrelio.relicsofthefallen.datagen;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ModelTemplates;

public class ModModelProvider extends FabricModelProvider {
    public ModModelProvider(FabricPackOutput output) {
        super(output);
    }

    /**
     * Left empty: this provider writes no block state or block model files. The parent declares
     * the method, so it must still be overridden.
     */
    @Override
    public void generateBlockStateModels(BlockModelGenerators blockModelGenerators) {

    }

    /**
     * Each call writes one model per item. An item left out here gets no generated model file, and
     * a new item needs its own line plus a texture at the matching item path.
     */
    @Override
    public void generateItemModels(ItemModelGenerators itemModels) {
        // Every item gets a flat generated model pointing at its texture.
        itemModels.generateFlatItem(ModItems.ILLUSIONER_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.SLIME_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.ZOMBIE_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.RAVAGER_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.VINDICATOR_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.DROWNED_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.SPIDER_CHARM, ModelTemplates.FLAT_ITEM);
        // Wither Skeleton Charm
        itemModels.generateFlatItem(ModItems.WITHER_SKELETON_CHARM, ModelTemplates.FLAT_ITEM);
        // Witch Charm
        itemModels.generateFlatItem(ModItems.WITCH_CHARM, ModelTemplates.FLAT_ITEM);
        // Enderman Charm
        itemModels.generateFlatItem(ModItems.ENDERMAN_CHARM, ModelTemplates.FLAT_ITEM);
        // Evoker Charm
        itemModels.generateFlatItem(ModItems.EVOKER_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.GUARDIAN_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.IRON_GOLEM_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.PIGLIN_BRUTE_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.SKELETON_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.PHANTOM_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.PILLAGER_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.BLAZE_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.SHULKER_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.ENDERMITE_CHARM, ModelTemplates.FLAT_ITEM);
        // Item Boss Relics
        itemModels.generateFlatItem(ModItems.ENDER_DRAGON_RELIC, ModelTemplates.FLAT_ITEM);
        // The boss relics get the same flat template as the charms; only the texture differs.
        itemModels.generateFlatItem(ModItems.WITHER_RELIC, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.CREEPER_CHARM, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.GHAST_CHARM, ModelTemplates.FLAT_ITEM);
        // Warden Relic
        itemModels.generateFlatItem(ModItems.WARDEN_RELIC, ModelTemplates.FLAT_ITEM);
        // Temporary Tools
        itemModels.generateFlatItem(ModItems.SUMMONERS_WAND, ModelTemplates.FLAT_ITEM);
        // The four temporary tools use the plain flat template, not the handheld one, so in hand
        // they are posed like ordinary items rather than like tools.
        itemModels.generateFlatItem(ModItems.GOD_SLAYER_SWORD, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.MAGIC_WAND, ModelTemplates.FLAT_ITEM);
        itemModels.generateFlatItem(ModItems.IRON_GOLEM_HAMMER, ModelTemplates.FLAT_ITEM);

    }
}
