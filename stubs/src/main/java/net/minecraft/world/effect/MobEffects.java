// Stand-in for Minecraft's MobEffects: the vanilla effects the mod names, registered under minecraft: in BuiltInRegistries.MOB_EFFECT.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = register("slowness", MobEffectCategory.HARMFUL, 0x8BAFE0);
    public static final Holder<MobEffect> NAUSEA = register("nausea", MobEffectCategory.HARMFUL, 0x551D4A);
    public static final Holder<MobEffect> BLINDNESS = register("blindness", MobEffectCategory.HARMFUL, 0x1F1F23);
    public static final Holder<MobEffect> HUNGER = register("hunger", MobEffectCategory.HARMFUL, 0x587653);
    public static final Holder<MobEffect> POISON = register("poison", MobEffectCategory.HARMFUL, 0x87A363);
    public static final Holder<MobEffect> WITHER = register("wither", MobEffectCategory.HARMFUL, 0x736156);
    public static final Holder<MobEffect> LEVITATION = register("levitation", MobEffectCategory.HARMFUL, 0xCEFFFF);
    public static final Holder<MobEffect> CONDUIT_POWER = register("conduit_power", MobEffectCategory.BENEFICIAL, 0x1DC2D1);
    public static final Holder<MobEffect> DOLPHINS_GRACE = register("dolphins_grace", MobEffectCategory.BENEFICIAL, 0x88A3BE);

    private static Holder<MobEffect> register(String name, MobEffectCategory category, int color) {
        return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), new MobEffect(category, color));
    }
}
