// Stand-in for Minecraft's AttributeSupplier: the attributes (with base values) an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Holder<Attribute>, Double> baseValues;

    private AttributeSupplier(Map<Holder<Attribute>, Double> baseValues) { this.baseValues = Map.copyOf(baseValues); }
    public static Builder builder() { return new Builder(); }

    // Fresh instances for one entity
    public Map<Holder<Attribute>, AttributeInstance> createInstances() {
        // Every attribute gets an instance up front, whereas Minecraft's AttributeMap creates an
        // instance only when an attribute is first looked up.
        Map<Holder<Attribute>, AttributeInstance> out = new LinkedHashMap<>();
        baseValues.forEach((attribute, base) -> out.put(attribute, new AttributeInstance(attribute, base)));
        return out;
    }

    public static class Builder {
        private final Map<Holder<Attribute>, Double> baseValues = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            baseValues.put(attribute, baseValue);
            return this;
        }

        public AttributeSupplier build() { return new AttributeSupplier(baseValues); }
    }
}
