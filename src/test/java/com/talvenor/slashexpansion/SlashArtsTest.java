/*
 * Performs each of the 12 slash arts from a reset world with the default config. For each art it
 * asserts who is hurt and by how much, which effects land, and that targets beyond the art's range
 * are left alone. It then checks the base damage rule and rules specific to some arts, such as
 * sword counts and ranges that depend on kills. Damage is asserted as a multiplier times the
 * blade's base damage: BLADE gives a base of 13, and a bare blade falls back to minDamage 10.
 * cast() equips a blade with the given state, triggers the art and advances the ticks, and lost()
 * measures damage taken from full health.
 */
package com.talvenor.slashexpansion;

import static com.talvenor.slashexpansion.GameTestSupport.player;
import static com.talvenor.slashexpansion.GameTestSupport.run;
import static com.talvenor.slashexpansion.GameTestSupport.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvenor.slashexpansion.entity.GiantSlashEntity;
import com.talvenor.slashexpansion.entity.QiShaJianJieDomainEntity;
import com.talvenor.slashexpansion.util.DamageCalculator;

import mods.flammpfeil.slashblade.entity.EntityDrive;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each slash art performed by the player with config defaults, then the rules the arts rest on. */
class SlashArtsTest {
    /** The blade of most tests: base damage 4 + refine 4 × 0.5 + Power 3 × 2 + attack 1 = 13 (above minDamage 10). */
    private static final String BLADE = " refine=4 power=3";
    /**
     * Must equal the sum worked out for BLADE; every multiplier assertion scales this value.
     */
    private static final float BASE = 13F;
    private static final float EPS = 1e-3F;

    @BeforeAll
    static void start() throws Exception {
        GameTestSupport.boot("slash-arts", null);
    }

    @BeforeEach
    void clean() {
        GameTestSupport.reset();
    }

    /** Holds a blade with that art and state, performs it and lets the ticks pass (the art runs on the combo's tick 2). */
    private static void cast(String bladeState, int ticks) {
        // Most tests pass 3 ticks, which is enough for an art that runs on the combo's tick 2 to
        // land.
        run("blade " + bladeState, "sa", "tick " + ticks);
    }

    private static float lost(LivingEntity e) {
        return e.getMaxHealth() - e.getHealth();
    }

    private static long count(Class<?> type) {
        // Counts instances of the class, subclasses included, anywhere in the player's level.
        return player().level().getAllEntities().stream().filter(type::isInstance).count();
    }

    private static void assertEffect(LivingEntity e, Holder<MobEffect> effect, int amplifier, int duration) {
        MobEffectInstance instance = e.getEffect(effect);
        assertTrue(instance != null, effect + " missing on " + e.getName());
        assertEquals(amplifier, instance.getAmplifier());
        // Durations count down, so values from 4 ticks below the configured duration up to the
        // duration itself pass; for 120 that is 116 to 120.
        assertTrue(instance.getDuration() <= duration && instance.getDuration() > duration - 5, instance.toString());
    }

    // ---- the 12 slash arts ----

    @Test
    void wanJianGuiZongRainsMinSwordsOnTheTargetsInRange() {
        LivingEntity dragon = summon("ender_dragon", 0, 0, 20);
        LivingEntity far = summon("zombie", 0, 0, 70);
        cast("sa=wan_jian_gui_zong" + BLADE, 40);
        // All the swords fall on the one dragon in range.
        assertEquals(10 * 0.8F * BASE, lost(dragon), EPS); // minSwords 10 + xp 0 swords × 0.8 × 13 = 104
        assertEquals(0F, lost(far), "beyond searchRange 64");
    }

    @Test
    void senbonzakuraRingsEachTargetWithFourToSixSwords() {
        LivingEntity a = summon("ender_dragon", -20, 0, 10);
        LivingEntity b = summon("ender_dragon", 20, 0, 10);
        LivingEntity far = summon("zombie", 0, 0, 40);
        cast("sa=senbonzakura" + BLADE, 40);
        for (LivingEntity dragon : new LivingEntity[] {a, b}) {
            // Derives the sword count by rounding, and the next assertion then requires the loss
            // to be an exact multiple, so a partial hit fails.
            int swords = Math.round(lost(dragon) / (1.2F * BASE)); // each sword 1.2 × 13 = 15.6
            assertEquals(swords * 1.2F * BASE, lost(dragon), EPS, "whole swords on " + dragon.getName());
            // Only the range 4 to 6 is fixed, not an exact count.
            assertTrue(swords >= 4 && swords <= 6, swords + " swords on " + dragon.getName());
        }
        assertEquals(0F, lost(far), "beyond searchRange 30");
    }

    @Test
    void riftSlashDashesForwardAndRingsEightDrives() {
        // Ten blocks behind the player, who faces +Z, where only the backward drive of the ring
        // can reach.
        LivingEntity behind = summon("enderman", 0, 0, -10);
        cast("sa=rift_slash" + BLADE, 3);
        // After three ticks the dash has carried the player exactly 6 blocks along +Z, with no
        // sideways drift.
        assertEquals(6.0, player().getZ(), 1e-6); // facing +Z at dashHorizontalSpeed 6
        assertEquals(0.0, player().getX(), 1e-6);
        assertEquals(8, count(EntityDrive.class)); // bladeCount
        // Seven more ticks let the drives fly out and reach the enderman.
        run("tick 7");
        assertEquals(1.8F * BASE, lost(behind), EPS); // the backward drive: 1.8 × 13 = 23.4
        // It was summoned at y 0, so any height above that shows the toss.
        assertTrue(behind.getY() > 0, "tossed up");
    }

    @Test
    void frostDomainHurtsAndChillsEveryoneWithinItsRadius() {
        LivingEntity near = summon("zombie", 0, 0, 10);
        LivingEntity far = summon("zombie", 0, 0, 25);
        cast("sa=frost_domain" + BLADE, 3);
        assertEquals(0.8F * BASE, lost(near), EPS); // 0.8 × 13 = 10.4
        assertEffect(near, MobEffects.MOVEMENT_SLOWDOWN, 9, 120);
        assertEffect(near, MobEffects.WEAKNESS, 1, 100);
        assertEffect(near, MobEffects.DIG_SLOWDOWN, 3, 80);
        assertEquals(0F, lost(far), "beyond radius 20");
        // Not even an effect reaches the far zombie.
        assertTrue(far.getActiveEffects().isEmpty());
    }

    @Test
    void infernoBurnsAndHitsNetherMobsHarder() {
        LivingEntity zombie = summon("zombie", 0, 0, 5);
        // Placed to the side rather than ahead, so the hit reaches all around the player and not
        // only in front.
        LivingEntity hoglin = summon("hoglin", 5, 0, 0);
        LivingEntity far = summon("zombie", 0, 0, 24);
        cast("sa=inferno" + BLADE, 3);
        assertEquals(BASE, lost(zombie), EPS); // 1.0 × 13
        assertEquals(1.5F * BASE, lost(hoglin), EPS); // nether mob: 13 × 1.5 = 19.5
        // Fire counts down from 240 ticks, so after the ticks already run it must still be above
        // 235.
        assertTrue(zombie.getRemainingFireTicks() > 12 * 20 - 5, "fireSeconds 12");
        assertTrue(hoglin.isOnFire());
        assertEquals(0F, lost(far), "beyond radius 18");
        assertFalse(far.isOnFire());
    }

    @Test
    void zhanTianBaJianShuSendsAGiantSlashThroughTheTarget() {
        LivingEntity dragon = summon("ender_dragon", 0, 0, 20);
        cast("sa=zhan_tian_ba_jian_shu" + BLADE, 3);
        assertEquals(1, count(GiantSlashEntity.class));
        // Twenty more ticks let the slash pass through the dragon.
        run("tick 20");
        // From the eyes at 2 blocks a tick, the centre is within verticalHitRange 6 of the dragon on 5 ticks;
        // damageCooldown 3 lets 2 of them hit: 2 × 1.5 × 13 = 39.
        assertEquals(2 * 1.5F * BASE, lost(dragon), EPS);
    }

    @Test
    void jianDangBaHuangSmashesUpWithAWiderGiantSlash() {
        LivingEntity dragon = summon("ender_dragon", 0, 0, 20);
        cast("sa=jian_dang_ba_huang" + BLADE, 20);
        // Within horizontalHitRange 8 on 7 ticks, damageCooldown 3: 3 hits × 1.5 × 13 = 58.5.
        assertEquals(3 * 1.5F * BASE, lost(dragon), EPS);
        // Summoned at y 0, so a height above 3 shows the lift.
        assertTrue(dragon.getY() > 3, "smashed up, y " + dragon.getY());
    }

    @Test
    void gengJinJianJueDropsOneGoldenSwordPerTenRefine() {
        LivingEntity dragon = summon("ender_dragon", 0, 0, 10);
        LivingEntity far = summon("zombie", 0, 0, 25);
        // Only refine is set, with no Power, so the base is 20 and each golden sword deals 1.6 of
        // it.
        cast("sa=geng_jin_jian_jue refine=30", 40);
        // refine 30 / 10 = 3 swords, each 1.6 × (4 + 30 × 0.5 + 1 = 20) = 32
        assertEquals(3 * 1.6F * 20F, lost(dragon), EPS);
        assertEquals(0F, lost(far), "beyond nearRange 20 below 1000 kills");
    }

    @Test
    void qiShaJianJieOpensADomainThatPulsesAheadOfThePlayer() {
        LivingEntity inside = summon("ender_dragon", 0, 0, 5);
        LivingEntity outside = summon("zombie", 0, 0, 9);
        cast("sa=qi_sha_jian_jie" + BLADE, 3);
        assertEquals(1, count(QiShaJianJieDomainEntity.class));
        // The domain pulses on its 7th tick, so these 7 ticks reach the first pulse.
        run("tick 7"); // first pulse on the domain's 7th tick
        assertEquals(BASE, lost(inside), EPS); // 1.0 × 13 at the centre, spawnDistance 5 ahead
        assertEquals(0F, lost(outside), "4 blocks from the centre, baseRadius 3");
    }

    @Test
    void bloodMoonSlashTradesHealthForDamageInFront() {
        LivingEntity front = summon("enderman", 0, 0, 5);
        LivingEntity behind = summon("zombie", 0, 0, -5);
        LivingEntity far = summon("zombie", 0, 0, 12);
        cast("sa=blood_moon_slash" + BLADE, 3);
        assertEquals(14F, player().getHealth(), EPS); // 20 × (1 - 0.3): 6 health paid
        // base 13 + converted 6 × 2 × (1 + refine 4 × 0.02) = 13 + 12.96
        assertEquals(BASE + 12.96F, lost(front), EPS);
        // Only targets in front are hit, so this zombie is spared even though it is within range
        // 8.
        assertEquals(0F, lost(behind), "behind the player");
        assertEquals(0F, lost(far), "beyond range 8");
    }

    @Test
    void thorsWrathStrikesAndParalysesTheTarget() {
        LivingEntity dragon = summon("ender_dragon", 0, 0, 10);
        LivingEntity far = summon("zombie", 0, 0, 25);
        cast("sa=thors_wrath" + BLADE, 3);
        assertEquals(7 * 1.2F * BASE, lost(dragon), EPS); // boltCount 7, all on the one target: 7 × 1.2 × 13
        assertEffect(dragon, MobEffects.MOVEMENT_SLOWDOWN, 9, 60);
        assertEquals(0F, lost(far), "beyond searchRange 20");
        // hurt returns false when the attack is cancelled, which leaves the player's health at 20.
        assertFalse(player().hurt(dragon.damageSources().mobAttack(dragon), 5), "paralysed: its attack is cancelled");
        assertEquals(20F, player().getHealth());
        run("tick 60"); // paralysisDuration 60 is over
        assertTrue(player().hurt(dragon.damageSources().mobAttack(dragon), 5));
        // Once the paralysis ends, the same attack of 5 lands: 20 - 5 = 15.
        assertEquals(15F, player().getHealth());
    }

    @Test
    void immovableKingHoldsTheUserImmuneThenReleasesAroundIt() {
        LivingEntity near = summon("enderman", 0, 0, 5);
        LivingEntity far = summon("zombie", 0, 0, 15);
        cast("sa=immovable_king" + BLADE, 3);
        // Slowness at amplifier 255 pins the user in place while the art holds.
        assertEquals(255, player().getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier());
        assertFalse(player().hurt(near.damageSources().mobAttack(near), 5), "immune while holding");
        assertEquals(20F, player().getHealth());
        run("tick 58");
        assertEquals(0F, lost(near), "not released before durationTicks 60");
        // The release lands on the very next tick after these 58, so this pair pins its timing
        // exactly.
        run("tick 1");
        assertEquals(2.0F * BASE, lost(near), EPS); // 2.0 × 13 = 26
        assertEquals(0F, lost(far), "beyond radius 10");
        assertTrue(player().hurt(near.damageSources().mobAttack(near), 5), "hurt again after the release");
    }

    // ---- DamageCalculator ----

    @Test
    void baseDamageIsTheComputedSumOrTheMinimumWhicheverIsHigher() {
        run("blade refine=20 power=5");
        // Power 5 adds 5 × 2 = 10 and refine 20 adds 20 × 0.5 = 10.
        assertEquals(25F, DamageCalculator.calculateDamage(player(), player().getMainHandItem()), EPS); // 4 + 10 + 10 + 1
        run("blade refine=2 power=1");
        assertEquals(10F, DamageCalculator.calculateDamage(player(), player().getMainHandItem()), EPS); // 4 + 1 + 2 + 1 = 8 < minDamage 10
    }

    @Test
    void anItemThatIsNoBladeGetsTheMinimumDamage() {
        run("hold minecraft:stick");
        // An item with no blade state still gets minDamage 10, not zero.
        assertEquals(10F, DamageCalculator.calculateDamage(player(), player().getMainHandItem()), EPS);
    }

    // ---- rules of the arts ----

    @Test
    void gengJinJianJueGivesAtLeastOneSwordAndTheRemainderToTheFirstTarget() {
        LivingEntity first = summon("ender_dragon", -20, 0, 10);
        LivingEntity second = summon("ender_dragon", 20, 0, 10);
        cast("sa=geng_jin_jian_jue refine=5", 40);
        // refine 5 / 10 = 0, raised to minSwords 1; base 4 + 2.5 + 1 = 7.5 < 10, so 1.6 × 10 = 16
        assertEquals(16F, lost(first), EPS);
        // The single sword goes to the first target, and the second gets none.
        assertEquals(0F, lost(second));
    }

    @Test
    void gengJinJianJueSearchesFartherFromTheKillThreshold() {
        // The dragon stands at 30, between nearRange 20 and farRange 36, so only the kill count
        // decides whether it is found; 999 and 1000 straddle the threshold.
        LivingEntity dragon = summon("ender_dragon", 0, 0, 30);
        cast("sa=geng_jin_jian_jue kills=999", 40);
        assertEquals(0F, lost(dragon), "999 kills: nearRange 20");
        // No reset comes between the two casts, but the first did nothing, so the loss after this
        // one is its sword alone.
        cast("sa=geng_jin_jian_jue kills=1000", 40);
        assertEquals(16F, lost(dragon), EPS); // farRange 36; one sword 1.6 × 10
    }

    @Test
    void qiShaJianJieRadiusGrowsWithKillsUpToMaxRadius() {
        LivingEntity reached = summon("ender_dragon", 0, 0, 68);
        LivingEntity beyond = summon("ender_dragon", 0, 0, 70.5);
        // Without the clamp, a radius of 103 would reach the second dragon as well.
        cast("sa=qi_sha_jian_jie kills=4900", 12); // 3 + 4900 / 49 = 103, clamped to maxRadius 64
        assertEquals(10F, lost(reached), EPS); // 63 blocks from the centre (0, 0.2, 5); 1.0 × minDamage 10
        assertEquals(0F, lost(beyond), "65.5 blocks from the centre");
    }
}
