/*
 * Boots with overrideJsonRecipes off and flame_heart disabled, then checks that a reload still
 * yields all twelve recipes with flame_heart in its shaped JSON form, so the config's recipe
 * section has no effect in this mode.
 */
package com.talvenor.slashexpansion;

import static com.talvenor.slashexpansion.GameTestSupport.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** With overrideJsonRecipes = false: the mod's own JSON recipes stand and recipe edits in the config are ignored. */
class JsonRecipesTest {
    /**
     * boot returns the running game if one exists, so this config applies only when this class
     * gets its own JVM.
     */
    @BeforeAll
    static void start() throws Exception {
        GameTestSupport.boot("json-recipes", """
                [recipe]
                overrideJsonRecipes = false

                [recipe.flame_heart]
                enabled = false
                """);
    }

    @Test
    void theTwelveJsonRecipesAreUsedAsTheyAre() {
        String recipes = run("reload");
        assertTrue(recipes.contains("[重载] 配方 12 个"), recipes);
        assertTrue(recipes.contains("slashexpansion:flame_heart_proudsoul_crystal -> 1 slashblade:proudsoul_crystal "
                + "{minecraft:custom_data={SpecialEffectType:\"slashexpansion:flame_heart\"}} (shaped [BBB, BCB, BBB] "), recipes);
    }
}
