// Stand-in for Minecraft 1.21.1's net.minecraft.nbt.CompoundTag: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void putString(String key, String value) { tags.put(key, value); }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putFloat(String key, float value) { tags.put(key, value); }
    public void putDouble(String key, double value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, value); }

    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public int getInt(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public float getFloat(String key) { return tags.get(key) instanceof Number n ? n.floatValue() : 0F; }
    public double getDouble(String key) { return tags.get(key) instanceof Number n ? n.doubleValue() : 0D; }
    /**
     * Only a stored boolean reads true here; Minecraft's reads any nonzero number, and its getInt
     * returns 1 for a true boolean, which gives 0 here.
     */
    public boolean getBoolean(String key) { return tags.get(key) instanceof Boolean b && b; }

    public boolean contains(String key) { return tags.containsKey(key); }
    public void remove(String key) { tags.remove(key); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    private static String snbt(Object v) {
        if (v instanceof String s) return "\"" + s + "\"";
        if (v instanceof Boolean b) return b ? "1b" : "0b";
        if (v instanceof Float f) return f + "f";
        // Doubles print without Minecraft's d suffix and strings go unescaped.
        return String.valueOf(v);
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }

    /** SNBT-like text: {Key:"text",Count:3,Flag:1b,Part:0.5f}. */
    @Override public String toString() {
        return tags.entrySet().stream().map(e -> e.getKey() + ":" + snbt(e.getValue()))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
