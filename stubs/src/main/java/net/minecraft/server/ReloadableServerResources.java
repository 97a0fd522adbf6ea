// Stand-in for Minecraft 1.21.1's net.minecraft.server.ReloadableServerResources: what a data reload rebuilds.
package net.minecraft.server;

import net.minecraft.world.item.crafting.RecipeManager;

public class ReloadableServerResources {
    private final RecipeManager recipeManager = new RecipeManager();

    public RecipeManager getRecipeManager() { return recipeManager; }
}
