// Stand-in for Minecraft's ValueInput: reads back save data written through ValueOutput.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

/**
 * This is a class over a plain map here. Minecraft's ValueInput is an interface that reads from
 * saved tags.
 */
public class ValueInput {
    private final Map<String, Object> data;

    public ValueInput(Map<String, Object> data) { this.data = data; }
    public Optional<String> getString(String key) { return data.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }
    public int getIntOr(String key, int fallback) { return data.get(key) instanceof Number n ? n.intValue() : fallback; }
    public float getFloatOr(String key, float fallback) { return data.get(key) instanceof Number n ? n.floatValue() : fallback; }
    public double getDoubleOr(String key, double fallback) { return data.get(key) instanceof Number n ? n.doubleValue() : fallback; }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return data.containsKey(key) ? Optional.ofNullable(codec.decode(data.get(key))) : Optional.empty();
    }

    @SuppressWarnings("unchecked")
    public Optional<ValueInput> child(String key) {
        return data.get(key) instanceof Map<?, ?> m ? Optional.of(new ValueInput((Map<String, Object>) m)) : Optional.empty();
    }
}
