// Stand-in for Minecraft's CompoundTag: named values; a missing key reads false, 0 or a new empty tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public void put(String key, CompoundTag tag) { values.put(key, tag); }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public void putBoolean(String key, boolean v) { values.put(key, v); }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }

    public void putInt(String key, int v) { values.put(key, v); }

    /**
     * Only a stored int is read here; the game's getInt also converts any other numeric tag, where
     * this returns 0.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void putFloat(String key, float v) { values.put(key, v); }

    public float getFloat(String key) { return values.get(key) instanceof Float f ? f : 0f; }

    /** A deep copy: nested tags are copied too. */
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return copy;
    }

    @Override public String toString() { return values.toString(); }
}
