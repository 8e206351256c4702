// Stand-in for the trinkets library's TrinketsApi: finds (or creates) an entity's trinket slots.
package eu.pb4.trinkets.api;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public final class TrinketsApi {
    // Kept as a non-persistent entity attachment.
    private static final AttachmentType<TrinketAttachment> ATTACHMENT =
            AttachmentRegistry.<TrinketAttachment>builder().buildAndRegister(Identifier.fromNamespaceAndPath("trinkets", "trinkets"));

    public static TrinketAttachment getAttachment(LivingEntity entity) {
        TrinketAttachment attachment = entity.getAttached(ATTACHMENT);
        if (attachment == null) entity.setAttached(ATTACHMENT, attachment = new TrinketAttachment(entity));
        return attachment;
    }

    // Host hook for client sync: gives "to" the same trinket contents as "from", without equip callbacks.
    public static void mirror(LivingEntity from, LivingEntity to) {
        TrinketAttachment source = getAttachment(from);
        getAttachment(to).getInventories().forEach((name, inventory) -> inventory.copyFrom(source.getInventory(name)));
    }
}
