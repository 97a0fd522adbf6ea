/*
 * Tests for the mod's visual effects, run against a booted game through GameTestSupport: run sends
 * console lines (commands, "tick N", op levels), server().takeSent() drains the particles and
 * packets sent, counted by name, and client() exposes the recorded screen overlay draws, camera
 * shake and live particles. Effects are either started by the debug command or handed straight to
 * Vfx.play as callbacks that get their age and return whether to keep running. Before every test
 * the state is reset and 100 ticks run, so each test sees only its own output.
 */
package com.talvenor.slashexpansion;

import static com.talvenor.slashexpansion.GameTestSupport.player;
import static com.talvenor.slashexpansion.GameTestSupport.run;
import static com.talvenor.slashexpansion.GameTestSupport.server;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.talvenor.slashexpansion.net.SfxNet;
import com.talvenor.slashexpansion.vfx.SaVfx;
import com.talvenor.slashexpansion.vfx.Vfx;
import com.talvenor.slashexpansion.vfx.VfxDirector;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The debug command, the effect scheduler, screen flash/shake and the custom particles (default config). */
class VfxTest {
    /**
     * The overworld of the current test; effects played directly with Vfx.play are scheduled in
     * it.
     */
    private ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        GameTestSupport.boot("vfx", null);
    }

    @BeforeEach
    void clean() {
        GameTestSupport.reset();
        run("tick 100"); // every effect, flash and particle of an earlier test has run out
        // Drains whatever the warm-up ticks sent, so a test's first takeSent counts only what that
        // test caused.
        server().takeSent();
        level = server().overworld();
    }

    private static Minecraft client() {
        return Minecraft.getInstance();
    }

    /**
     * Because takeSent empties the record, a second call sees only what was sent since the first;
     * the tests rely on this to check output step by step.
     */
    private static boolean sentAny(String prefix) {
        return server().takeSent().keySet().stream().anyMatch(k -> k.startsWith(prefix));
    }

    @Test
    void listNamesThe13EffectsAndEachOnePlays() {
        String list = run("/slashexpansion vfx list");
        // Takes everything after the five-character label and splits on ", ", so a list of 13 ids
        // gives 13 entries.
        String[] ids = list.substring(list.indexOf("可用特效：") + 5).trim().split(", ");
        assertEquals(13, ids.length, list);
        for (String id : ids) {
            // Ten ticks give each effect time to emit; sentAny drains the record, so each id is
            // checked only against its own particles.
            String out = run("/slashexpansion vfx " + id, "tick 10");
            assertTrue(out.contains("播放特效：" + id) && !out.contains("[错误]"), out);
            assertTrue(sentAny("particle slashexpansion:"), id);
        }
    }

    @Test
    void commandIsRefusedToTheConsoleBelowPermission2AndForAnUnknownId() {
        assertTrue(run("server /slashexpansion vfx inferno").contains("该命令只能由玩家执行"));
        // Below permission 2 the vfx node is skipped for the player, so the dispatcher reports an
        // unknown command rather than a permission message.
        assertTrue(run("op 1", "/slashexpansion vfx inferno").contains("Unknown or incomplete command"));
        assertTrue(run("op 2", "/slashexpansion vfx nope").contains("未知特效：nope"));
        // None of the refused commands may have scheduled an effect.
        assertEquals(0, VfxDirector.activeCount());
        assertTrue(run("/slashexpansion vfx inferno").contains("播放特效：inferno")); // permission 2 is enough
    }

    @Test
    void delayedEffectStartsAfterItsDelayAndEndsWhenItSaysSo() {
        List<Integer> ages = new ArrayList<>();
        // With a delay of 3 nothing runs in ticks 1-3; tick 4 calls it with age 0 (0 < 1 keeps
        // it), tick 5 with age 1 (returns false, so it is removed) and later ticks add nothing.
        Vfx.play(level, 3, (l, age) -> { ages.add(age); return age < 1; });
        run("tick 3");
        assertTrue(ages.isEmpty());
        run("tick 1");
        assertEquals(List.of(0), ages);
        run("tick 5");
        assertEquals(List.of(0, 1), ages);
        assertEquals(0, VfxDirector.activeCount());
    }

    @Test
    void particlesPerTickStopAtTheBudgetWhichRefillsEachTick() {
        Vec3 at = player().position();
        Vfx.play(level, Vfx.burst(at, Vfx.GOLD, 400, 1.0, 0.3F, 10));
        // The delayed burst starts only on the second tick, so a second 320 shows the budget was
        // reset rather than used up.
        Vfx.play(level, 1, Vfx.burst(at, Vfx.GOLD, 400, 1.0, 0.3F, 10));
        run("tick 1");
        assertEquals(Map.of("particle slashexpansion:glow", 320), server().takeSent()); // particleBudgetPerTick 320 of 400
        run("tick 1");
        assertEquals(Map.of("particle slashexpansion:glow", 320), server().takeSent());
    }

    @Test
    void effectsBeyondTheConcurrencyCapAreDropped() {
        // 30 commands ask for 180 effects in all.
        for (int i = 0; i < 30; i++) run("/slashexpansion vfx inferno"); // 6 effects each (4 + 2 for the caller as target)
        assertEquals(96, VfxDirector.activeCount()); // maxConcurrentEffects 96 < 180
    }

    @Test
    void unloadingALevelClearsOnlyItsEffects() {
        run("/slashexpansion vfx inferno");
        int pending = VfxDirector.activeCount();
        assertTrue(pending > 0);
        // Unloading the Nether must leave the overworld's effects untouched.
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(server().getLevel(Level.NETHER)));
        assertEquals(pending, VfxDirector.activeCount());
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        assertEquals(0, VfxDirector.activeCount());
        // After the unload, the cleared effects must send nothing more on later ticks.
        run("tick 5");
        assertFalse(sentAny("particle slashexpansion:"));
    }

    @Test
    void screenEffectReachesPlayersWithinFortyBlocksOnly() {
        // The two centres, 39.9 and 40.1 along z, fall on either side of the forty-block range.
        SaVfx.qiShaJianJie(player(), new Vec3(0, 0, 39.9), 8); // the domain's centre carries the flash
        assertTrue(sentAny("packet slashexpansion:sfx"));
        SaVfx.qiShaJianJie(player(), new Vec3(0, 0, 40.1), 8);
        assertFalse(sentAny("packet slashexpansion:sfx"));
    }

    @Test
    void clientFlashAndShakeFadeOut() {
        run("/slashexpansion vfx rift_slash", "tick 1"); // flash 0.24 for 8 ticks, shake 2.2
        assertTrue(client().lastGuiDraw.get(0).contains("rgb 0.37/0.85/1.00 max alpha 0.19"), client().lastGuiDraw.toString()); // 0.24 * (7/8)^1.6
        assertTrue(Math.abs(client().cameraShake[0]) + Math.abs(client().cameraShake[1]) > 0);
        assertTrue(Math.abs(client().cameraShake[0]) <= 1.69F); // 2.2 * (7/8)^2
        run("tick 3");
        assertTrue(client().lastGuiDraw.get(0).contains("max alpha 0.08"), client().lastGuiDraw.toString()); // 0.24 * (4/8)^1.6
        assertTrue(Math.abs(client().cameraShake[0]) <= 0.55F); // 2.2 * (4/8)^2
        run("tick 4");
        // Eight ticks have now passed, so the flash has run its course; clearing the record lets
        // the next tick show that nothing is drawn any more and that the shake is back to zero.
        client().lastGuiDraw = List.of();
        run("tick 1");
        assertTrue(client().lastGuiDraw.isEmpty());
        assertArrayEquals(new float[3], client().cameraShake);
    }

    @Test
    void glowAndRuneParticlesLiveOnTheClientForTheirLifetime() {
        Vec3 at = player().position();
        Vfx.play(level, Vfx.rune(at, 2.0, Vfx.VIOLET, 30, 0.1F, 0.2F));
        Vfx.play(level, Vfx.burst(at, Vfx.GOLD, 5, 1.0, 0.3F, 10));
        run("tick 10");
        assertEquals(Map.of("slashexpansion:glow", 5, "slashexpansion:rune", 1), client().particleEngine.alive());
        assertTrue(client().lastParticleDraw.get(0).startsWith("QUADS 24 vertices")); // 6 particles drawn
        run("tick 1");
        assertEquals(Map.of("slashexpansion:rune", 1), client().particleEngine.alive()); // glow life 10 is over
        run("tick 19");
        assertEquals(Map.of("slashexpansion:rune", 1), client().particleEngine.alive());
        // Ticks 10 + 1 + 19 make 30, the rune's full life, so one more tick must remove it.
        run("tick 1");
        assertTrue(client().particleEngine.alive().isEmpty()); // rune life 30
    }

    // ---- rules the scheduler and the client rest on ----

    @Test
    void aFailingEffectIsDroppedAndTheOthersRunOn() {
        List<Integer> ages = new ArrayList<>();
        // The throwing effect is dropped on the first tick, so only the second one is still
        // counted.
        Vfx.play(level, (l, age) -> { throw new IllegalStateException("broken effect"); });
        Vfx.play(level, (l, age) -> { ages.add(age); return age < 2; });
        run("tick 1");
        assertEquals(1, VfxDirector.activeCount());
        run("tick 2");
        // Three ticks in all call it with ages 0, 1 and 2; at age 2 it returns false and is
        // removed.
        assertEquals(List.of(0, 1, 2), ages);
        assertEquals(0, VfxDirector.activeCount());
    }

    @Test
    void aWeakerFlashDuringAStrongerOneIsIgnoredAndAStrongerOneRestartsIt() {
        Vec3 at = player().position();
        SfxNet.screenEffect(level, at, 8, 0xFFFF0000, 0.8F, 10);
        // A weaker flash of 0.1 while the 0.8 flash is active is ignored, so the overlay stays
        // red.
        SfxNet.screenEffect(level, at, 8, 0xFF0000FF, 0.1F, 10);
        run("tick 1");
        assertTrue(client().lastGuiDraw.get(0).contains("rgb 1.00/0.00/0.00 max alpha 0.68"), client().lastGuiDraw.toString()); // 0.8 * (9/10)^1.6
        // A stronger flash of 0.9 replaces the red one and fades over its own 4 ticks, with its
        // blue colour.
        SfxNet.screenEffect(level, at, 8, 0xFF0000FF, 0.9F, 4);
        run("tick 1");
        assertTrue(client().lastGuiDraw.get(0).contains("rgb 0.00/0.00/1.00 max alpha 0.57"), client().lastGuiDraw.toString()); // 0.9 * (3/4)^1.6
    }
}
