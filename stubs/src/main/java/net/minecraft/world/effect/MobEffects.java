// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, registered under minecraft: in BuiltInRegistries.MOB_EFFECT.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> NAUSEA = register("nausea", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> BLINDNESS = register("blindness", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> HUNGER = register("hunger", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> POISON = register("poison", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> WITHER = register("wither", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> LEVITATION = register("levitation", MobEffectCategory.HARMFUL);
    public static final Holder<MobEffect> CONDUIT_POWER = register("conduit_power", MobEffectCategory.BENEFICIAL);
    public static final Holder<MobEffect> DOLPHINS_GRACE = register("dolphins_grace", MobEffectCategory.BENEFICIAL);

    private static Holder<MobEffect> register(String name, MobEffectCategory category) {
        // All effects get colour 0 and no attribute modifiers, unlike Minecraft, where slowness
        // for one lowers movement speed.
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), new MobEffect(category, 0));
    }
}
