// Stand-in for Minecraft's MobEffect: a status effect kind with its category and attribute modifiers (its colour is not kept); mods subclass it.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final Map<Holder<Attribute>, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; }
    public MobEffectCategory getCategory() { return category; }

    /**
     * The amount stays fixed; vanilla scales it by the amplifier plus one.
     */
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    // Host: the modifiers an entity carries while the effect lasts
    public void createModifiers(BiConsumer<Holder<Attribute>, AttributeModifier> consumer) { attributeModifiers.forEach(consumer); }
}
