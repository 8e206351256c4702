/*
 * Item that carries a helper for picking a uniformly random harmful mob effect from the built-in
 * effect registry; the wand adds no use behavior itself.
 */
package net.selrelio.relicsofthefallen.item.custom;

import java.util.List;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.Item;

public class MagicWand extends Item {
    public MagicWand(Item.Properties settings) {
        super(settings);
    }

    private static final Random RANDOM = new Random();

    public static Holder<MobEffect> getRandomEffect() {
        List<Holder.Reference<MobEffect>> effects = BuiltInRegistries.MOB_EFFECT
                .listElements()
                .filter(effect -> effect.value().getCategory() == MobEffectCategory.HARMFUL)
                .toList();

        // Each harmful effect has equal odds; if none were registered, nextInt(0) would throw.
        return effects.get(RANDOM.nextInt(effects.size()));
    }
}
