/*
 * Checks the admin effect's kick and removal protection in a single game driven through
 * StandInLauncher's console. The first test holds a blade with the admin effect and expects a kick
 * to leave the player online, and eight removals in a row to fail before the ninth succeeds. The
 * second holds a stick and expects the kick to disconnect, so the order annotations are needed:
 * both tests share one game and its state.
 */
package com.talvenor.slashexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Kick and removal protection of the admin effect, in the game the launcher runs with the mod's mixins
 * applied by the real Mixin library. One game for the whole class: the unprotected kick comes last.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminMixinTest {
    /**
     * run clears this before each call, so its result holds only the lines printed by that call's
     * commands.
     */
    private static final List<String> OUT = new ArrayList<>();
    private static Object console;

    @BeforeAll
    static void start() throws Throwable {
        console = StandInLauncher.newConsole(Path.of("target", "test-run", "admin-mixin"), OUT::add);
    }

    private static String run(String... lines) throws Throwable {
        OUT.clear();
        for (String line : lines) StandInLauncher.exec(console, line);
        return String.join("\n", OUT);
    }

    @Test
    @Order(1)
    void adminIsKeptConnectedAndInTheWorldUntilTheNinthRemovalOfATick() throws Throwable {
        // Fails early if the removal mixin was not applied, since the checks below would then test
        // nothing.
        assertTrue(StandInLauncher.appliedMixins().toString().contains("EntityRemovalMixin"));
        assertTrue(run("blade se=admin", "tick 1", "kick").endsWith("玩家仍在线"));
        List<String> removals = new ArrayList<>();
        // Keeps only the last printed line of each remove command, which carries the player's
        // status.
        for (int i = 0; i < 9; i++) removals.add(run("remove").lines().reduce((a, b) -> b).orElseThrow());
        assertEquals(8, removals.stream().filter("玩家仍在世界中"::equals).count());
        assertEquals("玩家已被移除", removals.get(8));
    }

    @Test
    @Order(2)
    void withoutTheBladeAKickDisconnects() throws Throwable {
        // The tick after switching to the stick lets the tick handlers see the new main-hand item
        // before the kick.
        assertTrue(run("hold minecraft:stick", "tick 1", "kick").endsWith("玩家已断开"));
    }
}
