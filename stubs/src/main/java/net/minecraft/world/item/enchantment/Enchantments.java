// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.enchantment.Enchantments: the enchantment keys slashexpansion and the stand-in host use.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> POWER = key("power");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");

    private Enchantments() {}

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
    }

    /** Fills the data-driven enchantment registry, as the vanilla data pack does. */
    public static void bootstrap() {
        Registry<Enchantment> registry = RegistryAccess.getOrCreate(Registries.ENCHANTMENT);
        Registry.register(registry, POWER.location(), new Enchantment(5));
        Registry.register(registry, SHARPNESS.location(), new Enchantment(5));
        Registry.register(registry, UNBREAKING.location(), new Enchantment(3));
    }
}
