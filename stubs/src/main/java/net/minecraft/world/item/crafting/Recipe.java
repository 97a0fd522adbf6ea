// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.Recipe: what a recipe makes.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    ItemStack getResultItem(HolderLookup.Provider registries);
}
