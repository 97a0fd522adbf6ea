// Stand-in for Minecraft 1.21.1's net.minecraft.core.component.DataComponents: only the components slashexpansion and the stand-in host use.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("minecraft:enchantments");
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("minecraft:damage");

    private DataComponents() {}
}
