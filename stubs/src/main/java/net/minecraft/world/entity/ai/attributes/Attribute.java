// Stand-in for Minecraft's Attribute: a numeric entity stat with its default and allowed range.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    public Attribute(double defaultValue, double minValue, double maxValue) {
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return Double.isNaN(value) ? minValue : Math.max(minValue, Math.min(maxValue, value)); }
}
