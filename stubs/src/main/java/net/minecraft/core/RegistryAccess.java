// Stand-in for Minecraft 1.21.1's net.minecraft.core.RegistryAccess: every registry of the stand-in game, built-in and data-driven, reached by its key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new LinkedHashMap<>();

    private RegistryAccess() {}

    /** The registry under that key, made empty on first use (as a mod's or NeoForge's new registry is). */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> getOrCreate(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>(key));
    }

    /** Every registry key known so far. */
    public static java.util.List<ResourceKey<?>> keys() { return java.util.List.copyOf(REGISTRIES.keySet()); }

    @SuppressWarnings("unchecked")
    @Override
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = (Registry<T>) REGISTRIES.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return registry;
    }
}
