// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.ShapedRecipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements Recipe<Object> {
    private final String group;
    private final ShapedRecipePattern pattern;
    private final ItemStack result;

    /**
     * Drops category, which vanilla keeps for the recipe book.
     */
    public ShapedRecipe(String group, CraftingBookCategory category, ShapedRecipePattern pattern, ItemStack result) {
        this.group = group;
        this.pattern = pattern;
        this.result = result;
    }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    @Override public String toString() { return "shaped " + pattern; }
}
