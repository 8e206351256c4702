/*
 * Fabric's common entry point, run once at startup on both client and server. It loads the mod's
 * config and then calls each subsystem's register or init method in a fixed sequence: entities and
 * boss abilities, items and item groups, events, effects, loot tables, network handlers and
 * per-tick hooks. MOD_ID is the namespace string for the mod, and LOGGER is the shared logger
 * named after it.
 */
package net.selrelio.relicsofthefallen;

import net.fabricmc.api.ModInitializer;
import net.selrelio.relicsofthefallen.config.ModConfig;
import net.selrelio.relicsofthefallen.datagen.ModLootTables;
import net.selrelio.relicsofthefallen.effect.ModEffects;
import net.selrelio.relicsofthefallen.entity.EnderDragonGravityAbility;
import net.selrelio.relicsofthefallen.entity.EvokerVexAbility;
import net.selrelio.relicsofthefallen.entity.ModEntities;
import net.selrelio.relicsofthefallen.entity.WitheringBarrageAbility;
import net.selrelio.relicsofthefallen.event.AbilityTelegraph;
import net.selrelio.relicsofthefallen.event.BossRelicDropEvents;
import net.selrelio.relicsofthefallen.event.ModEvents;
import net.selrelio.relicsofthefallen.item.ModItemGroup;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.selrelio.relicsofthefallen.network.ModNetworkEvents;
import net.selrelio.relicsofthefallen.pertick.ModDropDisable;
import net.selrelio.relicsofthefallen.pertick.ModPlayerBonuses;
import net.selrelio.relicsofthefallen.pertick.PhantomAbility;
import net.selrelio.relicsofthefallen.pertick.ServerTickCounter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelicsOfTheFallen implements ModInitializer {
	public static final String MOD_ID = "relics_of_the_fallen";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Config loads before every other call here, so any later step in this method that reads
		// it finds it already loaded.
		ModConfig.load();
		ModEntities.register();
		EvokerVexAbility.register();
		EnderDragonGravityAbility.register();
		WitheringBarrageAbility.register();
		AbilityTelegraph.register();
		// Items are registered before the item-group call that follows.
		ModItems.RegisterModItems();
		ModItemGroup.registerItemGroups();
		ModEvents.register();
		ModEffects.register();
		ModLootTables.register();
		BossRelicDropEvents.register();
		ModPlayerBonuses.register();
		ModNetworkEvents.register();
		ModDropDisable.register();
		PhantomAbility.register();
		// The tick counter is started last. The charm unequip handlers read
		// ServerTickCounter.ticks as the timestamp for a tool's cooldown.
		ServerTickCounter.init();
	}
}
