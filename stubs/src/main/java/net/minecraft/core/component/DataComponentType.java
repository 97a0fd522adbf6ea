// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponentType: a named key of an item stack's data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
