/*
 * Registers the stun mob effect in the built-in effect registry when the class loads and keeps its
 * holder for other code to apply.
 */
package net.selrelio.relicsofthefallen.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;

public class ModEffects {
    public static final Holder<MobEffect> STUN = Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.fromNamespaceAndPath("relics_of_the_fallen", "stun"), new StunEffect());

    /**
     * Has no body; calling it only makes the JVM initialize the class, which runs the STUN
     * registration above.
     */
    public static void register() {

    }
}
