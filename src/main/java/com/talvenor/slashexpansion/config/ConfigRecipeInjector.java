/*
 * Replaces a mod-managed set of crafting recipes with ones built from the config on every data
 * pack reload. onAddReloadListener attaches a RecipeOverrideListener bound to that reload's
 * RecipeManager. After the preparation barrier, the listener runs overrideRecipes on the game
 * executor. overrideRecipes strips every managed recipe id from the loaded list, rebuilds the
 * enabled entries through buildHolder and its helpers, and writes the list back in one
 * replaceRecipes call. A malformed entry is logged and dropped on its own, while any other
 * exception skips the write-back.
 */
package com.talvenor.slashexpansion.config;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Unit;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapedRecipePattern;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.slf4j.Logger;

/**
 * 配置驱动的 SE 合成配方注入器。
 * <p>
 * 在每次数据包重载时，把 {@link SlashExpansionConfig.Recipes}
 * 中的配方按需注入到 {@link RecipeManager}，覆盖数据包 JSON 里的同名配方。
 */
@EventBusSubscriber(modid = "slashexpansion")
public final class ConfigRecipeInjector {

    private static final Logger LOGGER = LogUtils.getLogger();
    /** 写入配方结果 CustomData 的特效 ID 字段。 */
    private static final String EFFECT_DATA_KEY = "SpecialEffectType";

    private ConfigRecipeInjector() {}

    /** 在数据包重载时追加配方注入 listener。 */
    @SubscribeEvent
    public static void onAddReloadListener(AddReloadListenerEvent event) {
        // The manager comes from the server resources of this same reload, so each listener edits
        // the manager loaded alongside it and not one from an earlier reload.
        RecipeManager manager = event.getServerResources().getRecipeManager();
        event.addListener(new RecipeOverrideListener(manager));
    }

    private static final class RecipeOverrideListener implements PreparableReloadListener {
        private final RecipeManager recipeManager;

        private RecipeOverrideListener(RecipeManager recipeManager) {
            this.recipeManager = recipeManager;
        }

        /**
         * Nothing is prepared in the background: the listener only passes Unit through the
         * barrier. All the work happens in overrideRecipes, once every listener has cleared the
         * preparation stage.
         */
        @Override
        public CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager resourceManager,
                                              ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler,
                                              Executor backgroundExecutor, Executor gameExecutor) {
            // 越过准备阶段屏障后，在 gameExecutor 上执行注入
            return barrier.wait(Unit.INSTANCE).thenAcceptAsync(ignored -> overrideRecipes(recipeManager), gameExecutor);
        }
    }

    private static void overrideRecipes(RecipeManager recipeManager) {
        try {
            if (!SlashExpansionConfig.Recipes.overrideJsonRecipes()) {
                return; // 用户关闭了覆盖开关：JSON 的同名配方保持原样
            }

            // 1) 取出原有配方，剔除受我们管理的同名配方
            Set<ResourceLocation> managedIds = managedIds();
            // The recipes are copied into a mutable list because removeIf and add follow. The
            // removed ids cover every effect in EFFECT_IDS, enabled or not. So a disabled or
            // failing entry leaves no recipe at all under its id, neither from JSON nor from
            // config.
            List<RecipeHolder<?>> recipes = new ArrayList<>(recipeManager.getRecipes());
            recipes.removeIf(holder -> managedIds.contains(holder.id()));

            // 2) 按配置注入
            int injected = 0;
            // Injection follows the order of EFFECT_IDS. injected counts only holders that built
            // without throwing.
            for (String effectId : SlashExpansionConfig.Recipes.EFFECT_IDS) {
                SlashExpansionConfig.RecipeEntry entry = SlashExpansionConfig.RecipeEntries.byEffectId(effectId);
                if (entry == null || !entry.enabled()) continue; // 未配置或已禁用的条目直接跳过
                try {
                    recipes.add(buildHolder(effectId, entry));
                    injected++;
                } catch (Exception e) {
                    // Only the message is logged, with no stack trace, and the loop moves on to
                    // the next effect.
                    LOGGER.error("[SlashExpansion] SE 配方 {} 配置有误，已跳过：{}", effectId, e.getMessage());
                }
            }

            // 3) 写回
            recipeManager.replaceRecipes(recipes);
            LOGGER.info("[SlashExpansion] 已按配置注入 {} 个 SE 合成配方", injected);
        } catch (Exception e) {
            // Any exception outside the per-entry catch ends up here. If it was thrown before the
            // write-back, the manager keeps the recipes it already had.
            LOGGER.error("[SlashExpansion] 注入 SE 合成配方失败，本次保持原有配方", e);
        }
    }

    /** 所有受管特效对应的配方 ID 集合。 */
    private static Set<ResourceLocation> managedIds() {
        Set<ResourceLocation> ids = new HashSet<>();
        for (String effectId : SlashExpansionConfig.Recipes.EFFECT_IDS) {
            // buildHolder uses the same recipeIdOf mapping, which keeps the removed ids and the
            // injected ids identical. An id that fails to parse throws and aborts the whole
            // override.
            ids.add(ResourceLocation.parse(SlashExpansionConfig.Recipes.recipeIdOf(effectId)));
        }
        return ids;
    }

    /** 由一条配方条目构建配方 holder。 */
    private static RecipeHolder<?> buildHolder(String effectId, SlashExpansionConfig.RecipeEntry entry) {
        ResourceLocation id = ResourceLocation.parse(SlashExpansionConfig.Recipes.recipeIdOf(effectId));
        ItemStack result = buildResult(entry.resultItem(), effectId);

        // shapeless decides which config fields are read: ingredients for a shapeless recipe, or
        // pattern and keys for a shaped one. The other fields are ignored.
        Recipe<?> recipe = entry.shapeless()
                ? buildShapeless(result, entry.ingredients())
                : buildShaped(result, entry.pattern(), entry.keys());
        return new RecipeHolder<>(id, recipe);
    }

    /** 构建合成结果：载体物品 + {@code slashexpansion:<effectId>} 标记。 */
    private static ItemStack buildResult(String itemId, String effectId) {
        ItemStack stack = new ItemStack(itemOf(itemId));
        CompoundTag customData = new CompoundTag();
        // For effectId frost_domain, the result carries SpecialEffectType =
        // "slashexpansion:frost_domain" in its custom data.
        customData.putString(EFFECT_DATA_KEY, "slashexpansion:" + effectId);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
        return stack;
    }

    private static Recipe<?> buildShapeless(ItemStack result, List<String> ingredients) {
        // An empty list throws, and overrideRecipes turns that into a skipped entry.
        if (ingredients.isEmpty()) {
            throw new IllegalArgumentException("shapeless = true 但没有填写 ingredients");
        }
        NonNullList<Ingredient> ings = NonNullList.create();
        for (String itemId : ingredients) {
            // Each string becomes one slot that matches exactly that item, so listing an item
            // twice requires two of it.
            ings.add(Ingredient.of(new ItemStack(itemOf(itemId))));
        }
        // Both builders use the group "slashexpansion" and the MISC recipe book category.
        return new ShapelessRecipe("slashexpansion", CraftingBookCategory.MISC, result, ings);
    }

    private static Recipe<?> buildShaped(ItemStack result, List<String> pattern, List<String> keys) {
        if (pattern.isEmpty()) {
            throw new IllegalArgumentException("缺少 pattern");
        }
        java.util.Map<Character, Ingredient> keyMap = parseKeys(keys);
        // Any exception thrown while building the pattern also surfaces as a skipped entry in
        // overrideRecipes.
        ShapedRecipePattern shapedPattern = ShapedRecipePattern.of(keyMap, pattern);
        return new ShapedRecipe("slashexpansion", CraftingBookCategory.MISC, shapedPattern, result);
    }

    /** 解析 {@code ["k=mod:id", "q=mod:id", ...]} 这种 "字符=物品ID" 列表。 */
    private static java.util.Map<Character, Ingredient> parseKeys(List<String> keys) {
        java.util.Map<Character, Ingredient> keyMap = new java.util.HashMap<>();
        for (String line : keys) {
            int eq = line.indexOf('=');
            // 形如 "k=mod:id"：第 0 位是键字符，第 1 位是 '='，其后是完整物品 ID
            if (eq != 1 || line.length() <= 2) {
                // "k=minecraft:diamond" passes with key k. "k=" fails on length. "kk=x" and " k=x"
                // fail because '=' sits at index 2.
                throw new IllegalArgumentException("keys 条目格式应为 \"字符=物品ID\"，实际为：" + line);
            }
            char keyChar = line.charAt(0);
            Item item = itemOf(line.substring(eq + 1).trim());
            // A repeated key character overwrites the earlier mapping.
            keyMap.put(keyChar, Ingredient.of(new ItemStack(item)));
        }
        return keyMap;
    }

    private static Item itemOf(String itemId) {
        // parse throws on a malformed id, which also ends as a skipped entry.
        ResourceLocation id = ResourceLocation.parse(itemId);
        // The item registry returns air instead of null for an unknown id, so the air check is
        // what catches typos. minecraft:air itself is rejected as well.
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null || item == Items.AIR) {
            throw new IllegalArgumentException("未知物品 ID：" + itemId);
        }
        return item;
    }
}
