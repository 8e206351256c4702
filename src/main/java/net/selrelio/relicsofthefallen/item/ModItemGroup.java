/*
 * Registers one creative-mode tab, keyed relics_of_the_fallen:relics_of_the_fallen, as a side
 * effect of loading this class. Its title comes from a translation key. Its icon and its contents
 * are both supplied through lambdas, so the ModItems fields they read only need to be set when the
 * tab is built, not when this class loads.
 */
package net.selrelio.relicsofthefallen.item;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModItemGroup {

    public static final CreativeModeTab RELICS_OF_THE_FALLEN = Registry.register(
            BuiltInRegistries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath("relics_of_the_fallen", "relics_of_the_fallen"),
            FabricCreativeModeTab.builder()
                    .title(Component.translatable("itemgroup.relics_of_the_fallen"))
                    .icon(() -> new ItemStack(ModItems.SLIME_CHARM))
                    .displayItems((displayContext, entries) -> {
                        // The 25 entries show in the tab in the order they are accepted here. Each
                        // one reads a ModItems field, which is null until
                        // ModItems.RegisterModItems has run.
                        entries.accept(ModItems.ILLUSIONER_CHARM);
                        entries.accept(ModItems.SLIME_CHARM);
                        entries.accept(ModItems.ZOMBIE_CHARM);
                        entries.accept(ModItems.RAVAGER_CHARM);
                        entries.accept(ModItems.VINDICATOR_CHARM);
                        entries.accept(ModItems.DROWNED_CHARM);
                        entries.accept(ModItems.WITHER_SKELETON_CHARM);
                        entries.accept(ModItems.SPIDER_CHARM);
                        entries.accept(ModItems.GUARDIAN_CHARM);
                        entries.accept(ModItems.PIGLIN_BRUTE_CHARM);
                        entries.accept(ModItems.SKELETON_CHARM);
                        entries.accept(ModItems.PHANTOM_CHARM);
                        entries.accept(ModItems.PILLAGER_CHARM);
                        entries.accept(ModItems.BLAZE_CHARM);
                        entries.accept(ModItems.SHULKER_CHARM);
                        entries.accept(ModItems.ENDERMITE_CHARM);
                        entries.accept(ModItems.WITCH_CHARM);
                        entries.accept(ModItems.ENDERMAN_CHARM);
                        entries.accept(ModItems.EVOKER_CHARM);
                        entries.accept(ModItems.IRON_GOLEM_CHARM);
                        entries.accept(ModItems.ENDER_DRAGON_RELIC);
                        entries.accept(ModItems.WITHER_RELIC);
                        entries.accept(ModItems.CREEPER_CHARM);
                        entries.accept(ModItems.GHAST_CHARM);
                        entries.accept(ModItems.WARDEN_RELIC);
                    })
                    .build());

    /**
     * Has no body, but calling it forces class initialisation, which runs the static registration
     * of RELICS_OF_THE_FALLEN.
     */
    public static void registerItemGroups() { }
}
