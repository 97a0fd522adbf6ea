/*
 * Follows three kinds of entity tick by tick, each on a freshly reset world with the default
 * config: the giant slashes two arts send out, the domain one art opens, and the swords another
 * summons. Three helpers feed the assertions: lost() gives the health an entity has lost, only()
 * gives the one live instance of a class, and hitTicks() gives the exact ticks on which a target
 * lost health. From these the tests assert hit counts, cooldown gaps, reach, travel limits and the
 * conditions that end a domain. The blades carry no refine or Power, so every hit is a multiple of
 * minDamage 10.
 */
package com.talvenor.slashexpansion;

import static com.talvenor.slashexpansion.GameTestSupport.player;
import static com.talvenor.slashexpansion.GameTestSupport.run;
import static com.talvenor.slashexpansion.GameTestSupport.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.talvenor.slashexpansion.entity.GiantSlashEntity;
import com.talvenor.slashexpansion.entity.QiShaJianJieDomainEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod's entities as the slash arts make them, with config defaults. */
class SlashArtEntitiesTest {
    /**
     * Tolerance for float health sums such as 3 × 1.5 × 10.
     */
    private static final float EPS = 1e-3F;

    @BeforeAll
    static void start() throws Exception {
        GameTestSupport.boot("slash-art-entities", null);
    }

    @BeforeEach
    void clean() {
        // Each test starts from a reset world, so entity counts and health losses belong to that
        // test alone.
        GameTestSupport.reset();
    }

    private static float lost(LivingEntity e) {
        // Only meaningful for an entity summoned at full health.
        return e.getMaxHealth() - e.getHealth();
    }

    private static <T extends Entity> T only(Class<T> type) {
        // Scans every entity in the player's level, so a leftover instance from an earlier step
        // also breaks the count of one.
        List<Entity> found = player().level().getAllEntities().stream().filter(type::isInstance).toList();
        assertEquals(1, found.size(), type.getSimpleName());
        return type.cast(found.get(0));
    }

    /** Ticks one at a time and returns the ticks on which the target lost health. */
    private static List<Integer> hitTicks(LivingEntity target, int ticks) {
        List<Integer> hits = new ArrayList<>();
        // Tick numbers start at 1 after whatever ticks already ran, so only the gaps between them
        // and their count carry meaning.
        for (int t = 1; t <= ticks; t++) {
            float before = target.getHealth();
            run("tick 1");
            // A drop in health records the tick once, even if several hits landed on it, so the
            // list counts hurt ticks rather than hits.
            if (target.getHealth() < before) hits.add(t);
        }
        return hits;
    }

    // ---- GiantSlashEntity ----

    @Test
    void giantSlashHitsATargetInItsPathOncePerDamageCooldown() {
        // Twenty blocks ahead of the player along +Z, in the slash's path.
        LivingEntity dragon = summon("ender_dragon", 0, 0, 20);
        // The 3 ticks let the art fire and spawn its slash before hit ticks start being counted.
        run("blade sa=jian_dang_ba_huang", "sa", "tick 3");
        List<Integer> hits = hitTicks(dragon, 30);
        assertEquals(3, hits.size(), "hit ticks " + hits); // within horizontalHitRange 8 on 7 ticks
        // Hits come in steps of the cooldown: for example on ticks t, t + 3 and t + 6.
        assertEquals(3, hits.get(1) - hits.get(0), "damageCooldown 3");
        assertEquals(3, hits.get(2) - hits.get(1), "damageCooldown 3");
        assertEquals(3 * 1.5F * 10F, lost(dragon), EPS); // 1.5 × minDamage 10 a hit
    }

    @Test
    void horizontalSlashReachesEightBlocksAndTheVerticalOnlySix() {
        LivingEntity at7 = summon("ender_dragon", 7, 0, 20);
        LivingEntity at9 = summon("zombie", 9, 0, 20);
        run("blade sa=zhan_tian_ba_jian_shu", "sa", "tick 40");
        assertEquals(0F, lost(at7), "7 blocks aside: beyond verticalHitRange 6");
        // Same position, now with the horizontal art; the dragon's loss still reflects this slash
        // alone, because the vertical one did nothing.
        run("blade sa=jian_dang_ba_huang", "sa", "tick 20");
        assertEquals(1.5F * 10F, lost(at7), EPS); // within horizontalHitRange 8 on 3 ticks: one hit of 1.5 × minDamage 10
        assertEquals(0F, lost(at9), "9 blocks aside: beyond horizontalHitRange 8");
    }

    @Test
    void giantSlashEndsAtMaxDistance() {
        run("blade sa=zhan_tian_ba_jian_shu", "sa", "tick 3");
        GiantSlashEntity slash = only(GiantSlashEntity.class);
        // 31 more ticks carry the slash to 62 blocks at 2 blocks a tick, still short of the limit.
        run("tick 31");
        assertFalse(slash.isRemoved(), "62 blocks out");
        run("tick 1");
        assertTrue(slash.isRemoved(), "gone at maxDistance 64 (32 ticks × 2), before maxTicks 36");
        // The removed slash is left exactly at z 64.
        assertEquals(64.0, slash.getZ(), 1e-6);
    }

    // ---- QiShaJianJieDomainEntity ----

    @Test
    void domainHitsMaxHitsTimesEveryHitIntervalThenEnds() {
        // Five blocks ahead, where the domain is centred.
        LivingEntity dragon = summon("ender_dragon", 0, 0, 5);
        run("blade sa=qi_sha_jian_jie", "sa", "tick 3");
        QiShaJianJieDomainEntity domain = only(QiShaJianJieDomainEntity.class);
        // Seventy ticks cover seven pulses 7 ticks apart, with room to show that no eighth comes.
        List<Integer> hits = hitTicks(dragon, 70);
        assertEquals(List.of(7, 14, 21, 28, 35, 42, 49), hits); // maxHits 7, hitInterval 7
        // Within the same 70 ticks the domain has removed itself after its last pulse.
        assertTrue(domain.isRemoved());
        assertEquals(7 * 10F, lost(dragon), EPS); // 7 × 1.0 × minDamage 10
    }

    @Test
    void domainEndsAtOnceWhenItsOwnerIsBeyondTheLeash() {
        LivingEntity dragon = summon("ender_dragon", 0, 0, 5);
        run("blade sa=qi_sha_jian_jie", "sa", "tick 3");
        QiShaJianJieDomainEntity domain = only(QiShaJianJieDomainEntity.class);
        run("tp 0 0 -60", "tick 1"); // 65 blocks from the domain at z 5: beyond ownerLeashDistance 64
        // Removal comes on the very next tick, not at the next pulse.
        assertTrue(domain.isRemoved());
        run("tick 20");
        assertEquals(0F, lost(dragon), "no pulse after the domain ended");
    }

    @Test
    void domainEndsWhenItsOwnerLeavesTheDimension() {
        summon("ender_dragon", 0, 0, 5);
        run("blade sa=qi_sha_jian_jie", "sa", "tick 3");
        QiShaJianJieDomainEntity domain = only(QiShaJianJieDomainEntity.class);
        // The player returns to the same coordinates, so distance stays within the leash; only the
        // change of dimension can end the domain here.
        run("dim the_nether", "tick 1", "dim overworld"); // same coordinates, other dimension
        run("tick 1");
        // Checked one tick after the return to the overworld.
        assertTrue(domain.isRemoved());
    }

    // ---- the summoned swords ----

    @Test
    void wanJianGuiZongSwordsGrowWithXpAndSpreadOverTheTargets() {
        LivingEntity first = summon("ender_dragon", -20, 0, 10);
        LivingEntity second = summon("ender_dragon", 20, 0, 10);
        // xp 5 adds five swords to minSwords 10, and the two dragons stand mirrored 20 blocks to
        // either side.
        run("xp 5", "blade sa=wan_jian_gui_zong", "sa", "tick 60");
        // minSwords 10 + xp 5 = 15 swords, 8 to the first target and 7 to the second, each 0.8 × 10 = 8
        assertEquals(8 * 8F, lost(first), EPS);
        // The odd fifteenth sword falls to the first target, giving the 8 to 7 split.
        assertEquals(7 * 8F, lost(second), EPS);
    }
}
