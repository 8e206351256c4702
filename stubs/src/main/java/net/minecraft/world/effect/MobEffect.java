// Stand-in for Minecraft's MobEffect: a status effect kind with its category and colour; mods subclass it.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.MOB_EFFECT.getKey(this)); }
}
