// Stand-in for Minecraft's Attributes: the vanilla attributes the mod and host use, registered in BuiltInRegistries.ATTRIBUTE.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only these three attributes are registered here, while Minecraft registers many more, such as
 * armor.
 */
public final class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0, 0.0, 2048.0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0, 1.0, 1024.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7, 0.0, 1024.0);

    private static Holder<Attribute> register(String name, double defaultValue, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, Identifier.withDefaultNamespace(name),
                new Attribute(defaultValue, min, max));
    }
}
