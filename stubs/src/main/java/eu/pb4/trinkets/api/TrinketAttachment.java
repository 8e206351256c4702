// Stand-in for the trinkets library's TrinketAttachment: an entity's trinket inventories by slot name.
package eu.pb4.trinkets.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public final class TrinketAttachment {
    // Slot names are "group/slot"
    private static final String[] SLOTS = {"hand/ring", "hand/glove", "offhand/ring", "offhand/glove"};

    private final Map<String, TrinketInventory> inventories = new LinkedHashMap<>();

    TrinketAttachment(LivingEntity entity) {
        for (String slot : SLOTS) inventories.put(slot, new TrinketInventory(entity));
    }

    public Map<String, TrinketInventory> getInventories() {
        return Collections.unmodifiableMap(inventories);
    }

    public TrinketInventory getInventory(String name) {
        return inventories.get(name);
    }
}
