/*
 * Boots the game once with a config text that mixes valid and broken settings, then checks each
 * config-driven rule through console commands. An out-of-range inferno radius must fall back to
 * its default, and vfx must be off while screen effects are scaled down. Loot entries count only
 * with three fields, a positive numeric chance and an exact table name, and a disabled or broken
 * recipe entry removes only its own recipe. Each test starts from reset, so their results do not
 * depend on run order.
 */
package com.talvenor.slashexpansion;

import static com.talvenor.slashexpansion.GameTestSupport.run;
import static com.talvenor.slashexpansion.GameTestSupport.server;
import static com.talvenor.slashexpansion.GameTestSupport.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.talvenor.slashexpansion.vfx.VfxDirector;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The config-driven rules: the game starts with an edited config file. */
class ConfigTest {
    /**
     * Of the simple_dungeon entries only inferno and rift_slash are valid, the second with spaces
     * around its fields and a chance of "1". senbonzakura has a non-numeric chance, frost_domain a
     * chance of 0, and thors_wrath only two fields. The last two entries name tables whose names
     * overlap simple_dungeon.
     */
    private static final String CONFIG = """
            [sa.inferno]
            radius = 9999

            [loot]
            entries = [
              "minecraft:chests/simple_dungeon|slashexpansion:inferno|1.0",
              " minecraft:chests/simple_dungeon | slashexpansion:rift_slash | 1 ",
              "minecraft:chests/simple_dungeon|slashexpansion:senbonzakura|often",
              "minecraft:chests/simple_dungeon|slashexpansion:frost_domain|0",
              "minecraft:chests/simple_dungeon|slashexpansion:thors_wrath",
              "minecraft:chests/simple_dungeon_2|slashexpansion:immovable_king|1.0",
              "minecraft:chests/simple|slashexpansion:blood_moon_slash|1.0"
            ]

            [recipe.flame_heart]
            enabled = false

            [recipe.void_walker]
            keys = ["B=minecraft:ender_pearl"]

            [recipe.elven_blessing]
            shapeless = true
            ingredients = ["minecraft:golden_apple", "slashblade:proudsoul_crystal"]

            [vfx]
            enabled = false
            screenEffectScale = 0.5
            """;

    @BeforeAll
    static void start() throws Exception {
        GameTestSupport.boot("config", CONFIG);
    }

    @BeforeEach
    void clean() {
        // Resets the world, lets 40 ticks pass and discards what was sent meanwhile, so each
        // test's assertions see only its own packets.
        GameTestSupport.reset();
        run("tick 40");
        server().takeSent();
    }

    private static List<String> scrolls(String lootLine) {
        List<String> types = new ArrayList<>();
        // Collects the SpecialAttackType of each proudsoul_sphere in the printed loot, in printed
        // order, so List equality also checks order.
        Matcher m = Pattern.compile("proudsoul_sphere \\{minecraft:custom_data=\\{SpecialAttackType:\"([^\"]+)\"").matcher(lootLine);
        while (m.find()) types.add(m.group(1));
        return types;
    }

    @Test
    void editedConfigTurnsVfxOffWhileAnOutOfRangeRadiusFallsBackToItsDefault() {
        // With the player at the origin, the zombies stand 18 and 20 blocks away on z, just inside
        // and just outside the default radius of 18.
        LivingEntity inside = summon("zombie", 0, 0, 18), outside = summon("zombie", 0, 0, 20);
        run("blade sa=inferno", "sa", "tick 3");
        assertEquals(10F, inside.getHealth()); // 20 - max(minDamage 10, 1 + 4) * damageMultiplier 1.0
        assertEquals(20F, outside.getHealth()); // radius 9999 is outside 1 ~ 512: the default 18 applies
        assertTrue(server().takeSent().keySet().stream().noneMatch(k -> k.startsWith("particle slashexpansion:")));
        assertEquals(0, VfxDirector.activeCount()); // vfx.enabled = false schedules nothing
    }

    // ---- rules the config-driven parts rest on ----

    @Test
    void lootEntriesNeedThreeFieldsAPositiveNumericChanceAndTheExactTable() {
        assertEquals(List.of("slashexpansion:inferno", "slashexpansion:rift_slash"), scrolls(run("loot minecraft:chests/simple_dungeon")));
        // Entries for simple_dungeon_2 and simple land only in those tables, not in
        // simple_dungeon, so table names must match exactly.
        assertEquals(List.of("slashexpansion:immovable_king"), scrolls(run("loot minecraft:chests/simple_dungeon_2")));
        assertEquals(List.of("slashexpansion:blood_moon_slash"), scrolls(run("loot minecraft:chests/simple")));
    }

    @Test
    void aDisabledOrBrokenRecipeEntryLosesOnlyItsOwnRecipe() {
        // Reloading prints the recipe count and one line per recipe, which the assertions below
        // search.
        String recipes = run("reload");
        assertTrue(recipes.contains("[重载] 配方 10 个"), recipes); // 12 - disabled flame_heart - void_walker missing key C
        assertFalse(recipes.contains("flame_heart_proudsoul_crystal")); // its JSON recipe goes too
        assertFalse(recipes.contains("void_walker_proudsoul_crystal"));
        assertTrue(recipes.contains("elven_blessing_proudsoul_crystal -> 1 slashblade:proudsoul_crystal "
                + "{minecraft:custom_data={SpecialEffectType:\"slashexpansion:elven_blessing\"}} "
                + "(shapeless [minecraft:golden_apple, slashblade:proudsoul_crystal])"), recipes);
    }

    @Test
    void screenEffectsAreScaledByScreenEffectScale() {
        run("/slashexpansion vfx rift_slash", "tick 1"); // flash 0.24 * 0.5 for 8 ticks, shake 2.2 * 0.5
        Minecraft client = Minecraft.getInstance();
        assertTrue(client.lastGuiDraw.get(0).contains("max alpha 0.10"), client.lastGuiDraw.toString()); // 0.12 * (7/8)^1.6
        assertTrue(Math.abs(client.cameraShake[0]) <= 0.85F); // 1.1 * (7/8)^2
    }
}
