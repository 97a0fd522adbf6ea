// Stand-in for Minecraft 1.21.1's net.minecraft.core.HolderLookup: only the members slashexpansion calls, written from those calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        @SuppressWarnings("unchecked")
        default <T> Holder.Reference<T> holderOrThrow(ResourceKey<T> key) {
            Registry<T> registry = registryOrThrow((ResourceKey<? extends Registry<? extends T>>) (Object) ResourceKey.createRegistryKey(key.registry()));
            return registry.getHolderOrThrow(key);
        }
    }
}
