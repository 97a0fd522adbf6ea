// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.ShapelessRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class ShapelessRecipe implements Recipe<Object> {
    private final String group;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    /**
     * Drops category, which vanilla keeps for the recipe book.
     */
    public ShapelessRecipe(String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.group = group;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    @Override public String toString() { return "shapeless " + ingredients; }
}
