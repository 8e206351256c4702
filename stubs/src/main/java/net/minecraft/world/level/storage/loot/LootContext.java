// Stand-in for Minecraft's LootContext: what a loot roll depends on, the random source and the killer's Looting level.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public record LootContext(RandomSource random, int lootingLevel) {
}
