// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.Ingredient: the items a slot accepts.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.item.ItemStack;

public final class Ingredient {
    private final List<ItemStack> items;

    private Ingredient(List<ItemStack> items) {
        this.items = items;
    }

    public static Ingredient of(ItemStack... stacks) { return new Ingredient(List.of(stacks)); }

    /**
     * Null throws here, while vanilla gives false; an ingredient with no stacks never matches,
     * unlike vanilla.
     */
    public boolean test(ItemStack stack) { return items.stream().anyMatch(i -> i.getItem() == stack.getItem()); }

    @Override public String toString() {
        return items.stream().map(i -> i.getItem().toString()).collect(Collectors.joining("|"));
    }
}
