/*
 * Uses the default config to check two things. Ancient city chests must yield scrolls of exactly
 * seven registered slash arts, with a total near the sum of their chances. Each reload must inject
 * the twelve effect recipes from the config.
 */
package com.talvenor.slashexpansion;

import static com.talvenor.slashexpansion.GameTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loot and recipes with the default config (recipes overridden from the config). */
class LootAndRecipesTest {
    @BeforeAll
    static void start() throws Exception {
        GameTestSupport.boot("loot-and-recipes", null);
    }

    @Test
    void ancientCityChestsHoldScrollsOfItsSevenSlashArtsAtTheirChances() {
        Map<String, Integer> found = new HashMap<>();
        // 400 rolls make it very likely that each of the seven scrolls turns up at least once, and
        // bring the total close to its expected value.
        for (int i = 0; i < 400; i++) {
            Matcher m = Pattern.compile("1 slashblade:proudsoul_sphere \\{minecraft:custom_data=\\{SpecialAttackType:\"([^\"]+)\"")
                    .matcher(run("loot minecraft:chests/ancient_city"));
            while (m.find()) found.merge(m.group(1), 1, Integer::sum);
        }
        assertEquals(Set.of("slashexpansion:wan_jian_gui_zong", "slashexpansion:senbonzakura", "slashexpansion:frost_domain",
                "slashexpansion:zhan_tian_ba_jian_shu", "slashexpansion:jian_dang_ba_huang", "slashexpansion:geng_jin_jian_jue",
                "slashexpansion:qi_sha_jian_jie"), found.keySet());
        // Each scroll found must name a registered slash art, not merely a string that appears in
        // the loot.
        found.keySet().forEach(id -> assertTrue(RegistryAccess.INSTANCE.registryOrThrow(SlashArts.REGISTRY_KEY)
                .containsKey(ResourceLocation.parse(id)), id));
        // The tolerance of 80 around the expected 312 is about five standard deviations.
        int total = found.values().stream().mapToInt(Integer::intValue).sum();
        assertTrue(Math.abs(total - 312) < 80, "scrolls " + total); // 400 * (0.10+0.20+0.15+0.10+0.10+0.08+0.05), sd ~16
        assertTrue(run("loot minecraft:chests/simple_dungeon").contains("：无")); // not a listed table
    }

    @Test
    void everyReloadInjectsTheTwelveSeRecipesFromTheConfig() {
        // Two reloads show the recipes are injected again on every reload, not only the first.
        for (int reload = 0; reload < 2; reload++) {
            String recipes = run("reload");
            assertTrue(recipes.contains("[重载] 配方 12 个"), recipes);
            for (String id : SlashExpansionConfig.Recipes.EFFECT_IDS) {
                assertTrue(recipes.contains("slashexpansion:" + id + "_proudsoul_crystal -> 1 slashblade:proudsoul_crystal "
                        + "{minecraft:custom_data={SpecialEffectType:\"slashexpansion:" + id + "\"}} (shaped "), id);
            }
            // The default pattern keeps its spaces, so blank grid cells are not trimmed away.
            assertTrue(recipes.contains("(shaped [ B , BCB,  B ] {"), "tempered_soul's default pattern");
        }
    }
}
