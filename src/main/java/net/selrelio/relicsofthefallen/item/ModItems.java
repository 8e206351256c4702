/*
 * Creates every custom item and registers it in the game's item registry under the
 * relics_of_the_fallen namespace. Each registered instance is stored in a public static field that
 * the event handlers and the creative tab read. Nothing is created when the class loads: the
 * fields stay null until RegisterModItems runs, so it has to be called during mod initialisation
 * before any code reads them. Each item goes through properties, which sets its registry key, and
 * then through registerItem, and both are built from the same name string.
 */
package net.selrelio.relicsofthefallen.item;

import net.selrelio.relicsofthefallen.charm.BlazeCharm;
import net.selrelio.relicsofthefallen.charm.CreeperCharm;
import net.selrelio.relicsofthefallen.charm.DrownedCharm;
import net.selrelio.relicsofthefallen.charm.EnderDragonRelic;
import net.selrelio.relicsofthefallen.charm.EndermanCharm;
import net.selrelio.relicsofthefallen.charm.EndermiteCharm;
import net.selrelio.relicsofthefallen.charm.EvokerCharm;
import net.selrelio.relicsofthefallen.charm.GhastCharm;
import net.selrelio.relicsofthefallen.charm.GuardianCharm;
import net.selrelio.relicsofthefallen.charm.IllusionerCharm;
import net.selrelio.relicsofthefallen.charm.IronGolemCharm;
import net.selrelio.relicsofthefallen.charm.PhantomCharm;
import net.selrelio.relicsofthefallen.charm.PiglinBruteCharm;
import net.selrelio.relicsofthefallen.charm.PillagerCharm;
import net.selrelio.relicsofthefallen.charm.RavagerCharm;
import net.selrelio.relicsofthefallen.charm.ShulkerCharm;
import net.selrelio.relicsofthefallen.charm.SkeletonCharm;
import net.selrelio.relicsofthefallen.charm.SlimeCharm;
import net.selrelio.relicsofthefallen.charm.SpiderCharm;
import net.selrelio.relicsofthefallen.charm.VindicatorCharm;
import net.selrelio.relicsofthefallen.charm.WardenRelic;
import net.selrelio.relicsofthefallen.charm.WitchCharm;
import net.selrelio.relicsofthefallen.charm.WitherRelic;
import net.selrelio.relicsofthefallen.charm.WitherSkeletonCharm;
import net.selrelio.relicsofthefallen.charm.ZombieCharm;
import net.selrelio.relicsofthefallen.item.custom.GodslayerSword;
import net.selrelio.relicsofthefallen.item.custom.IronGolemHammer;
import net.selrelio.relicsofthefallen.item.custom.MagicWand;
import net.selrelio.relicsofthefallen.item.custom.SummonersWand;
import net.selrelio.relicsofthefallen.material.ModToolMaterials;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/**
 * Static registry for every custom item. Items are created and registered
 * via {@link #RegisterModItems()}.
 */
public class ModItems {

    /**
     * Charm and relic items. Each holds the instance returned by registerItem once
     * RegisterModItems has run, and is null before that.
     */
    public static Item ILLUSIONER_CHARM;
    public static Item SLIME_CHARM;
    public static Item ZOMBIE_CHARM;
    public static Item RAVAGER_CHARM;
    public static Item VINDICATOR_CHARM;
    public static Item DROWNED_CHARM;
    public static Item WITHER_SKELETON_CHARM;
    public static Item SPIDER_CHARM;
    public static Item GUARDIAN_CHARM;
    public static Item PIGLIN_BRUTE_CHARM;
    public static Item SKELETON_CHARM;
    public static Item PHANTOM_CHARM;
    public static Item PILLAGER_CHARM;
    public static Item BLAZE_CHARM;
    public static Item SHULKER_CHARM;
    public static Item ENDERMITE_CHARM;
    public static Item EVOKER_CHARM;
    public static Item WITCH_CHARM;
    public static Item ENDERMAN_CHARM;
    public static Item IRON_GOLEM_CHARM;
    public static Item ENDER_DRAGON_RELIC;
    public static Item WITHER_RELIC;
    public static Item CREEPER_CHARM;
    public static Item GHAST_CHARM;
    public static Item WARDEN_RELIC;

    /**
     * Wands and weapons that handlers compare against the held item, as the sword, hammer and wand
     * checks in ModEvents do.
     */
    public static Item SUMMONERS_WAND;
    public static Item GOD_SLAYER_SWORD;
    public static Item MAGIC_WAND;
    public static Item IRON_GOLEM_HAMMER;
    /**
     * Registers all 29 items in one pass. Minecraft's registry rejects a second registration of
     * the same identifier, so this must run once at startup, before the registry is frozen.
     */
    public static void RegisterModItems() {
        // Every charm and relic is limited to a stack size of one. Its name is passed to both
        // properties and registerItem, so the key set on the properties and the id it is
        // registered under name the same item.
        ILLUSIONER_CHARM=registerItem("illusioner_charm",
                new IllusionerCharm(properties("illusioner_charm").stacksTo(1)));
        SLIME_CHARM=  registerItem("slime_charm", new SlimeCharm(properties("slime_charm").stacksTo(1)));
        ZOMBIE_CHARM= registerItem("zombie_charm",new ZombieCharm(properties("zombie_charm").stacksTo(1)));
        RAVAGER_CHARM=registerItem("ravager_charm", new RavagerCharm(properties("ravager_charm").stacksTo(1)));
        VINDICATOR_CHARM= registerItem("vindicator_charm", new VindicatorCharm(properties("vindicator_charm").stacksTo(1)));
        DROWNED_CHARM= registerItem("drowned_charm", new DrownedCharm(properties("drowned_charm").stacksTo(1)));
        WITHER_SKELETON_CHARM= registerItem("wither_skeleton_charm", new WitherSkeletonCharm(properties("wither_skeleton_charm").stacksTo(1)));
        SPIDER_CHARM= registerItem("spider_charm",new SpiderCharm(properties("spider_charm").stacksTo(1)));
        GUARDIAN_CHARM= registerItem("guardian_charm",new GuardianCharm(properties("guardian_charm").stacksTo(1)));
        PIGLIN_BRUTE_CHARM= registerItem("piglin_brute_charm",new PiglinBruteCharm(properties("piglin_brute_charm").stacksTo(1)));
        SKELETON_CHARM= registerItem("skeleton_charm",new SkeletonCharm(properties("skeleton_charm").stacksTo(1)));
        PHANTOM_CHARM= registerItem("phantom_charm",new PhantomCharm(properties("phantom_charm").stacksTo(1)));
        PILLAGER_CHARM= registerItem("pillager_charm",new PillagerCharm(properties("pillager_charm").stacksTo(1)));
        BLAZE_CHARM= registerItem("blaze_charm",new BlazeCharm(properties("blaze_charm").stacksTo(1)));
        SHULKER_CHARM= registerItem("shulker_charm",new ShulkerCharm(properties("shulker_charm").stacksTo(1)));
        ENDERMITE_CHARM= registerItem("endermite_charm",new EndermiteCharm(properties("endermite_charm").stacksTo(1)));
        WITCH_CHARM= registerItem("witch_charm",new WitchCharm(properties("witch_charm").stacksTo(1)));
        ENDERMAN_CHARM= registerItem("enderman_charm",new EndermanCharm(properties("enderman_charm").stacksTo(1)));
        EVOKER_CHARM= registerItem("evoker_charm",new EvokerCharm(properties("evoker_charm").stacksTo(1)));
        IRON_GOLEM_CHARM= registerItem("iron_golem_charm",new IronGolemCharm(properties("iron_golem_charm").stacksTo(1)));
        ENDER_DRAGON_RELIC= registerItem("ender_dragon_relic",new EnderDragonRelic(properties("ender_dragon_relic").stacksTo(1)));
        WITHER_RELIC= registerItem("wither_relic",new WitherRelic(properties("wither_relic").stacksTo(1)));
        CREEPER_CHARM= registerItem("creeper_charm",new CreeperCharm(properties("creeper_charm").stacksTo(1)));
        GHAST_CHARM= registerItem("ghast_charm",new GhastCharm(properties("ghast_charm").stacksTo(1)));
        WARDEN_RELIC= registerItem("warden_relic",new WardenRelic(properties("warden_relic").stacksTo(1)));


        // The wands follow the same pattern as the charms, with a stack size of one.
        MAGIC_WAND = registerItem("magic_wand", new MagicWand(properties("magic_wand").stacksTo(1)));
        SUMMONERS_WAND = registerItem("summoners_wand", new SummonersWand(properties("summoners_wand").stacksTo(1)));
        // The sword and hammer are built on materials from ModToolMaterials, and unlike the items
        // above, their properties get no stacksTo call here.
        GOD_SLAYER_SWORD= registerItem("god_slayer_sword",
                new GodslayerSword(ModToolMaterials.GODSLAYER, 8, -3.0f, properties("god_slayer_sword")));
        IRON_GOLEM_HAMMER= registerItem("iron_golem_hammer",
                new IronGolemHammer(ModToolMaterials.IRON_HAMMER, -0.999f, -3.0f, properties("iron_golem_hammer")));

    }

    /**
     * Wraps Registry.register with the mod's namespace, so "slime_charm" becomes
     * relics_of_the_fallen:slime_charm. It returns the registered item, which lets each field be
     * assigned in the same expression.
     */
    private static Item registerItem(String name, Item item) {
        return Registry.register(
                BuiltInRegistries.ITEM,
                Identifier.fromNamespaceAndPath("relics_of_the_fallen", name),
                item
        );
    }

    /** Builds item properties with the required explicit registry key ID. */
    private static Item.Properties properties(String name) {
        // Builds the same namespace and path as registerItem, turns it into a ResourceKey in the
        // item registry, and sets it on new properties that each caller then extends, for example
        // with stacksTo(1).
        Identifier id = Identifier.fromNamespaceAndPath("relics_of_the_fallen", name);
        return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id));
    }

}
