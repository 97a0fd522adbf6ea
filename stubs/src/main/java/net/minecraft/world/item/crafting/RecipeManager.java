// Stand-in for Minecraft 1.21.1's net.minecraft.world.item.crafting.RecipeManager: the recipes of the data packs, read from their
// JSON (shaped and shapeless crafting), and replaceable as a whole.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;

public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    public Collection<RecipeHolder<?>> getRecipes() { return List.copyOf(byName.values()); }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        byName.clear();
        for (RecipeHolder<?> holder : recipes) byName.put(holder.id(), holder);
    }

    /** Reads every recipe file; a file that fails to parse is skipped with the reason returned. */
    public List<String> apply(Map<ResourceLocation, JsonElement> files) {
        // Returns the errors instead of logging them as the vanilla reload does; byName is cleared
        // first, so a file that fails leaves its id absent.
        List<String> errors = new ArrayList<>();
        byName.clear();
        files.forEach((id, json) -> {
            try {
                byName.put(id, new RecipeHolder<>(id, parse(json.getAsJsonObject())));
            } catch (RuntimeException e) {
                errors.add("Parsing error loading recipe " + id + ": " + e.getMessage());
            }
        });
        return errors;
    }

    private static Recipe<?> parse(JsonObject json) {
        String type = json.get("type").getAsString();
        String group = json.has("group") ? json.get("group").getAsString() : "";
        ItemStack result = stack(json.getAsJsonObject("result"));
        // Only shaped and shapeless crafting are read; any other type, such as smelting, throws
        // and is skipped, and the JSON category is ignored in favour of MISC.
        if (type.equals("minecraft:crafting_shaped")) {
            Map<Character, Ingredient> key = new HashMap<>();
            json.getAsJsonObject("key").entrySet().forEach(e -> key.put(e.getKey().charAt(0), ingredient(e.getValue().getAsJsonObject())));
            List<String> pattern = new ArrayList<>();
            json.getAsJsonArray("pattern").forEach(row -> pattern.add(row.getAsString()));
            return new ShapedRecipe(group, CraftingBookCategory.MISC, ShapedRecipePattern.of(key, pattern), result);
        }
        if (type.equals("minecraft:crafting_shapeless")) {
            NonNullList<Ingredient> ingredients = NonNullList.create();
            json.getAsJsonArray("ingredients").forEach(i -> ingredients.add(ingredient(i.getAsJsonObject())));
            return new ShapelessRecipe(group, CraftingBookCategory.MISC, result, ingredients);
        }
        throw new IllegalArgumentException("Unknown recipe type " + type);
    }

    private static Ingredient ingredient(JsonObject json) {
        // Only an "item" key is read; a "tag" ingredient, valid in vanilla, fails here.
        return Ingredient.of(new ItemStack(item(json.get("item").getAsString())));
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == Items.AIR) throw new IllegalArgumentException("Unknown item '" + id + "'");
        return item;
    }

    /** {"id", "count", "components": {"minecraft:custom_data": {string keys}}}. */
    private static ItemStack stack(JsonObject json) {
        ItemStack stack = new ItemStack(item(json.get("id").getAsString()), json.has("count") ? json.get("count").getAsInt() : 1);
        if (json.has("components") && json.getAsJsonObject("components").has("minecraft:custom_data")) {
            CompoundTag tag = new CompoundTag();
            json.getAsJsonObject("components").getAsJsonObject("minecraft:custom_data").entrySet()
                    .forEach(e -> tag.putString(e.getKey(), e.getValue().getAsString()));
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
        return stack;
    }
}
