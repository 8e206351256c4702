// Stand-in for Minecraft's LootItemCondition: a test a loot pool must pass before it rolls.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition {
    boolean test(LootContext context);
}
