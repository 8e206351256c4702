// Stand-in for Minecraft's LootContext: what a loot roll may depend on (the random source; no enchantments exist here).
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;

public record LootContext(RandomSource random) {
}
