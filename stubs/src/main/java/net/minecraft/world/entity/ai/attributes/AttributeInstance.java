// Stand-in for Minecraft's AttributeInstance: one entity's attribute, its base value and modifiers, and the computed value.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public AttributeModifier getModifier(Identifier id) { return modifiers.get(id); }

    // Transient modifiers are not saved; the stand-in saves no modifiers, so both kinds behave alike here
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute: " + modifier.id());
    }

    public void addPermanentModifier(AttributeModifier modifier) { addTransientModifier(modifier); }
    public boolean removeModifier(Identifier id) { return modifiers.remove(id) != null; }

    // (base + adds) * product of (1 + each total multiplier), clamped to the range
    public double getValue() {
        double base = baseValue, total = 1;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) base += m.amount();
            else total *= 1 + m.amount();
        }
        return attribute.value().sanitizeValue(base * total);
    }
}
