/*
 * Removes four specific items whenever one of them would exist as a dropped item entity in a
 * server world, so those items cannot lie on the ground.
 */
package net.selrelio.relicsofthefallen.pertick;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.selrelio.relicsofthefallen.item.ModItems;
import net.minecraft.world.entity.item.ItemEntity;

public class ModDropDisable {

    public static void register() {
        // The check runs each time an entity loads into a world. It covers both fresh drops and
        // item entities loaded back with a chunk.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (entity instanceof ItemEntity itemEntity && isBanned(itemEntity)) {
                itemEntity.discard();
            }
        });
    }

    private static boolean isBanned(ItemEntity itemEntity) {
        return itemEntity.getItem().is(ModItems.GOD_SLAYER_SWORD) ||
                itemEntity.getItem().is(ModItems.MAGIC_WAND) ||
                itemEntity.getItem().is(ModItems.SUMMONERS_WAND) ||
                itemEntity.getItem().is(ModItems.IRON_GOLEM_HAMMER);
    }
}
