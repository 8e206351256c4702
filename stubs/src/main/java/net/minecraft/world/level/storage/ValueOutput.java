// Stand-in for Minecraft's ValueOutput: where an entity writes its save data (a map of plain values and child maps).
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

public class ValueOutput {
    private final Map<String, Object> data;

    public ValueOutput() { this(new LinkedHashMap<>()); }
    private ValueOutput(Map<String, Object> data) { this.data = data; }
    public Map<String, Object> data() { return data; }

    // Host: reads back what was written here
    public ValueInput asInput() { return new ValueInput(data); }
    public void putString(String key, String value) { data.put(key, value); }
    public void putInt(String key, int value) { data.put(key, value); }
    public void putFloat(String key, float value) { data.put(key, value); }
    public void putDouble(String key, double value) { data.put(key, value); }
    public <T> void store(String key, Codec<T> codec, T value) { data.put(key, codec.encode(value)); }

    public ValueOutput child(String key) {
        Map<String, Object> child = new LinkedHashMap<>();
        data.put(key, child);
        return new ValueOutput(child);
    }
}
