// Stand-in for Minecraft's LootContext: what a loot roll may depend on (random source, killer, Looting level).
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public record LootContext(RandomSource random, Entity killer, int lootingLevel) {
}
