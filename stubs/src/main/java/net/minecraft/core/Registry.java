// Stand-in for Minecraft 1.21.1's net.minecraft.core.Registry: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    /** What get returns for an unknown id (air for items), or null. */
    private T defaultValue;

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        }
        Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        // Any registry here takes the first value with id path air as its default, whatever its
        // namespace; in Minecraft only defaulted registries have one, at a fixed id.
        if (registry.defaultValue == null && id.getPath().equals("air")) registry.defaultValue = value;
        return value;
    }

    public static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public T get(ResourceLocation id) {
        Holder.Reference<T> h = byId.get(id);
        return h != null ? h.value() : defaultValue;
    }

    public T get(ResourceKey<T> id) { return get(id.location()); }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    /**
     * An unregistered value gives null here even for items, where Minecraft's gives air's id.
     */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        Holder.Reference<T> h = byId.get(key.location());
        if (h == null) throw new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location());
        return h;
    }

    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h != null ? h : Holder.direct(value);
    }

    public Set<ResourceLocation> keySet() { return byId.keySet(); }

    public int size() { return byId.size(); }

    @Override public Iterator<T> iterator() { return byValue.keySet().iterator(); }
}
