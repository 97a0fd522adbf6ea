/*
 * Builds one NeoForge config spec covering the base damage formula, each skill attack (SA), the
 * giant slash entity, each special effect (SE), loot injection, recipes and visual effects, and
 * exposes a typed static getter for every value. One shared builder is walked by the define
 * methods, each of which pushes TOML sections, declares keys and pops back; the returned value
 * handles go into private static fields of nested holder classes. The static initializer runs the
 * define methods in a fixed order and then builds SPEC, so the file's section order follows that
 * call order. Getters read the handle's current value on each call.
 */
package com.talvenor.slashexpansion.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 模组参数配置。SA/SE 的数值集中在此。
 */
public final class SlashExpansionConfig {

    /**
     * Shared by every define method and by the RecipeEntry constructor. It is the first static
     * field, so it is initialized before the static block that uses it. Its section stack is
     * shared state: each push must be matched by a pop before the next sibling section opens, or
     * later keys nest under the wrong path.
     */
    private static final ModConfigSpec.Builder B = new ModConfigSpec.Builder();

    // ===== 基础伤害（所有 SA 共享的公式组成部分） =====
    public static final class Damage {
        /**
         * Floor for the shared base damage, set by defineDamage at damage.minDamage. Like every
         * handle in the nested holders, it stays null until SlashExpansionConfig's own static
         * initializer has run. Calling a nested getter does not initialize the outer class by
         * itself, so that getter would dereference null. Touching SPEC or any other static member
         * of the outer class triggers the define methods.
         */
        @SuppressWarnings("null")
        private static ModConfigSpec.DoubleValue minDamage;
        /**
         * Extra base damage per refine level; at the default 0.5, a blade with 20 refines gains
         * 10.
         */
        @SuppressWarnings("null")
        private static ModConfigSpec.DoubleValue refineBonus;
        /**
         * Extra base damage per Power enchantment level; at the default 2.0, Power V adds 10.
         */
        @SuppressWarnings("null")
        private static ModConfigSpec.DoubleValue powerEnchantBonus;

        /**
         * Narrows the stored Double to float. Using the formula text in defineDamage with
         * defaults: blade 7, 20 refines, Power V and player attack 1 give 7 + 10 + 10 + 1 = 28,
         * which is above the floor of 10, so 28 is used. A bare blade of 3 with nothing else gives
         * 3, which is raised to 10.
         */
        public static float minDamage() {
            return minDamage.get().floatValue();
        }

        /**
         * Reads the live value on each call, so a reloaded config shows up on the next read
         * without any cached copy here.
         */
        public static float refineBonus() {
            return refineBonus.get().floatValue();
        }

        /**
         * Same narrowing as the other float getters; the range 0..1000 means a setting of 0
         * removes the Power term entirely.
         */
        public static float powerEnchantBonus() {
            return powerEnchantBonus.get().floatValue();
        }
    }

    // ===== 各个 SA 的数值 =====
    public static final class Sa {

        /**
         * Values for the falling phantom-sword skill, stored under sa.wan_jian_gui_zong. The final
         * damage is the base damage times damageMultiplier, so a base of 28 at the default 0.8
         * gives 22.4 per sword.
         */
        public static final class WanJianGuiZong {
            /**
             * Default 0.8, bounded 0..1000; a value of 0 makes the skill deal no damage while the
             * other values still apply.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Search radius in blocks; range 1..512, default 64.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue searchRange;
            /**
             * minSwords and maxSwords are each checked only against 1..4096. The spec does not
             * require minSwords to be at or below maxSwords, so a config can set them crossed.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue minSwords;
            /**
             * The config text ties the count between the two bounds to the player's experience
             * level. The default upper bound of 256 is far above the lower bound of 10.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxSwords;
            /**
             * Range 0..100, so a speed of 0 passes validation.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue projectileSpeed;

            /**
             * Converts with floatValue because the spec stores doubles and damage math elsewhere
             * takes floats.
             */
            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            /**
             * Integer handles unbox straight to int, so no narrowing happens here.
             */
            public static int searchRange() {
                return searchRange.get();
            }

            public static int minSwords() {
                return minSwords.get();
            }

            public static int maxSwords() {
                return maxSwords.get();
            }

            /**
             * Default 2.0, narrowed to float like the damage factor.
             */
            public static float projectileSpeed() {
                return projectileSpeed.get().floatValue();
            }
        }

        /**
         * Values for the sakura sword array, stored under sa.senbonzakura. The sword counts apply
         * per target, so with the defaults of 4 to 6 swords per target, three targets yield 12 to
         * 18 swords in total.
         */
        public static final class Senbonzakura {
            /**
             * Default 1.2, so a base of 28 gives 33.6 per sword.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Radius 1..512, default 30. This is smaller than the wan_jian_gui_zong default, but
             * the two are independent keys.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue searchRange;
            /**
             * minSwordsPerTarget and maxSwordsPerTarget are each checked against 1..1024 only.
             * Their relative order is not enforced.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue minSwordsPerTarget;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxSwordsPerTarget;
            /**
             * Default 1.5, lower than the other sword skills, within the range 0..100.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue projectileSpeed;

            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static int searchRange() {
                return searchRange.get();
            }

            public static int minSwordsPerTarget() {
                return minSwordsPerTarget.get();
            }

            public static int maxSwordsPerTarget() {
                return maxSwordsPerTarget.get();
            }

            public static float projectileSpeed() {
                return projectileSpeed.get().floatValue();
            }
        }

        /**
         * Dash-and-ring values stored under sa.rift_slash. The config text says each ring blade
         * hits separately, so total damage scales with bladeCount. For example, 28 × 1.8 × 8
         * blades is about 403 if every blade lands.
         */
        public static final class RiftSlash {
            /**
             * Applies to each blade, not to the whole ring.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Returned as a double without narrowing, unlike the damage and projectile getters,
             * because it is a velocity component.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue dashHorizontalSpeed;
            /**
             * This is the only speed whose range goes negative (-100..100); the default 0.5 is
             * upward.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue dashVerticalSpeed;
            /**
             * Range 1..360, so the ring always has at least one blade; the default of 8 spaces
             * blades 45 degrees apart if they are spread evenly over a circle.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue bladeCount;
            /**
             * Flight speed of each ring blade; default 2.0.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue projectileSpeed;

            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static double dashHorizontalSpeed() {
                return dashHorizontalSpeed.get();
            }

            public static double dashVerticalSpeed() {
                return dashVerticalSpeed.get();
            }

            public static int bladeCount() {
                return bladeCount.get();
            }

            public static float projectileSpeed() {
                return projectileSpeed.get().floatValue();
            }
        }

        /**
         * Area freeze values stored under sa.frost_domain. Durations are in ticks (20 per second)
         * and amplifiers are zero-based effect levels. The defaults give Slowness X for 6 s,
         * Weakness II for 5 s and Mining Fatigue IV for 4 s.
         */
        public static final class FrostDomain {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Radius 1..512 blocks; default 20.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue radius;
            /**
             * Range 0..100000 ticks, so 0 is accepted.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue slowDuration;
            /**
             * Default 9 means level X, because 0 is level I.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue slowAmplifier;
            /**
             * Default 100 ticks, or 5 seconds.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue weaknessDuration;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue weaknessAmplifier;
            /**
             * Default 80 ticks, or 4 seconds; its amplifier of 3 is level IV.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue digSlowDuration;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue digSlowAmplifier;

            /**
             * Default 0.8, so a base of 28 gives 22.4 to each target in the area.
             */
            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static int radius() {
                return radius.get();
            }

            public static int slowDuration() {
                return slowDuration.get();
            }

            public static int slowAmplifier() {
                return slowAmplifier.get();
            }

            public static int weaknessDuration() {
                return weaknessDuration.get();
            }

            public static int weaknessAmplifier() {
                return weaknessAmplifier.get();
            }

            public static int digSlowDuration() {
                return digSlowDuration.get();
            }

            public static int digSlowAmplifier() {
                return digSlowAmplifier.get();
            }
        }

        /**
         * Ground fire values stored under sa.inferno. netherDamageMultiplier is an extra factor
         * for the nether mobs listed in its config text. Read as multiplying the normal hit, a
         * base of 28 × 1.0 × 1.5 gives 42 against them.
         */
        public static final class Inferno {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Radius 1..512 blocks; default 18.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue radius;
            /**
             * Range 0..1000, so a value below 1 would weaken hits on those mobs instead of
             * strengthening them.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue netherDamageMultiplier;
            /**
             * Counted in whole seconds, not ticks, unlike the effect durations elsewhere; the
             * default of 12 is 240 ticks.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue fireSeconds;

            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static int radius() {
                return radius.get();
            }

            public static float netherDamageMultiplier() {
                return netherDamageMultiplier.get().floatValue();
            }

            public static int fireSeconds() {
                return fireSeconds.get();
            }
        }

        // 斩天拔剑术 / 剑荡八荒：巨型剑气，参数在下方 Entities.GiantSlash
        public static final class ZhanTianBaJianShu {
            /**
             * Default 1.5, so a base of 28 gives 42 per hit of the vertical giant slash.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;

            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }
        }

        /**
         * The horizontal counterpart; its damage factor is a separate key, although both skills
         * read the shared Entities.GiantSlash values.
         */
        public static final class JianDangBaHuang {
            /**
             * Default 1.5, equal to the vertical slash but tunable on its own.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;

            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }
        }

        /**
         * Golden sword values stored under sa.geng_jin_jian_jue. Per the config text, the sword
         * count grows by one per refinePerSword refines: 350 refines at 10 gives 35 swords, kept
         * between minSwords 1 and maxSwords 100. The search radius switches from nearRange 20 to
         * farRange 36 once kills reach farKillThreshold.
         */
        public static final class GengJinJianJue {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue minSwords;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxSwords;
            /**
             * The lower bound of 1 keeps this divisor-like value nonzero.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue refinePerSword;
            /**
             * nearRange and farRange are validated separately; nothing forces farRange to be the
             * larger.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue nearRange;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue farRange;
            /**
             * Range 0..1000000. Per the config text, a threshold of 0 means the far radius is
             * reached from the first use.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue farKillThreshold;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue projectileSpeed;

            /**
             * Default 1.6, so a base of 28 gives 44.8 per golden sword.
             */
            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static int minSwords() {
                return minSwords.get();
            }

            public static int maxSwords() {
                return maxSwords.get();
            }

            public static int refinePerSword() {
                return refinePerSword.get();
            }

            public static int nearRange() {
                return nearRange.get();
            }

            public static int farRange() {
                return farRange.get();
            }

            public static int farKillThreshold() {
                return farKillThreshold.get();
            }

            public static float projectileSpeed() {
                return projectileSpeed.get().floatValue();
            }
        }

        /**
         * Domain values stored under sa.qi_sha_jian_jie. Per the config text, the radius grows by
         * one block for every killsPerRadius kills above baseRadius: 490 kills at 49 per step adds
         * 10, turning 3 into 13, and growth stops at maxRadius 64. With maxHits 7 and hitInterval
         * 7, there are 6 gaps of 7 ticks, so about 42 ticks pass from the first hit to the last.
         */
        public static final class QiShaJianJie {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * baseRadius and maxRadius both range 1..512; nothing keeps baseRadius at or below
             * maxRadius.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue baseRadius;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxRadius;
            /**
             * At least 1, so the kills-to-radius step is never zero.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue killsPerRadius;
            /**
             * Range 0..128; a value of 0 places the domain at the player's own position.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue spawnDistance;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxHits;
            /**
             * Minimum 1 tick, so hits can never share a tick interval of zero.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue hitInterval;
            /**
             * Range 1..2048 blocks; the default of 64 matches the default maxRadius.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue ownerLeashDistance;

            /**
             * Applies to each of the domain's hits, so the default 1.0 with 7 hits on a base of 28
             * totals 196 if every hit lands.
             */
            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static int baseRadius() {
                return baseRadius.get();
            }

            public static int maxRadius() {
                return maxRadius.get();
            }

            public static int killsPerRadius() {
                return killsPerRadius.get();
            }

            public static int spawnDistance() {
                return spawnDistance.get();
            }

            public static int maxHits() {
                return maxHits.get();
            }

            public static int hitInterval() {
                return hitInterval.get();
            }

            public static int ownerLeashDistance() {
                return ownerLeashDistance.get();
            }
        }

        /**
         * Health-cost slash values stored under sa.blood_moon_slash. Per the config text, at 20
         * current health and a 30% cost the player spends 6. At 2.0 per health that converts to
         * 12, and 50 refines at 0.02 each add 100%, giving 24.
         */
        public static final class BloodMoonSlash {
            /**
             * Bounded 0..1 and applied to current health, so the cost can never be more than the
             * health the player has.
             */
            private static ModConfigSpec.DoubleValue healthCostPercent;
            private static ModConfigSpec.DoubleValue damagePerHealth;
            /**
             * Default 0.02 per refine level; the range reaches 100 per level.
             */
            private static ModConfigSpec.DoubleValue refineScalingPerLevel;
            /**
             * Range 1..128 blocks; default 8.
             */
            private static ModConfigSpec.IntValue range;
            /**
             * Default 1.0 health kept after paying the cost; 0 is within range.
             */
            private static ModConfigSpec.DoubleValue minHealthAfterCost;

            public static float healthCostPercent() {
                return healthCostPercent.get().floatValue();
            }

            public static float damagePerHealth() {
                return damagePerHealth.get().floatValue();
            }

            public static float refineScalingPerLevel() {
                return refineScalingPerLevel.get().floatValue();
            }

            public static int range() {
                return range.get();
            }

            public static float minHealthAfterCost() {
                return minHealthAfterCost.get().floatValue();
            }
        }

        /**
         * Lightning values stored under sa.thors_wrath. boltCount can exceed the number of enemies
         * found within searchRange; the config text says targets are then struck again, so 7 bolts
         * on 3 enemies hit some of them more than once.
         */
        public static final class ThorsWrath {
            // 伤害系数，实际伤害 = 基础伤害 × damageMultiplier
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Radius 1..512 blocks; default 20.
             */
            private static ModConfigSpec.IntValue searchRange;
            /**
             * Range 1..200, so at least one bolt is always cast.
             */
            private static ModConfigSpec.IntValue boltCount;
            // 麻痹效果：迟缓持续时间与等级，以及是否禁止攻击
            private static ModConfigSpec.IntValue paralysisDuration;
            /**
             * Zero-based, so the default 9 is level X; it pairs with a paralysisDuration of 60
             * ticks, or 3 seconds.
             */
            private static ModConfigSpec.IntValue paralysisAmplifier;
            /**
             * A plain boolean with no range; defaults to true.
             */
            private static ModConfigSpec.BooleanValue disableAttacks;
            // true = 仅视觉表现（不产生原版雷击伤害与火焰）
            private static ModConfigSpec.BooleanValue visualOnly;

            /**
             * Default 1.2, so a base of 28 gives 33.6 per bolt.
             */
            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static int searchRange() {
                return searchRange.get();
            }

            public static int boltCount() {
                return boltCount.get();
            }

            public static int paralysisDuration() {
                return paralysisDuration.get();
            }

            public static int paralysisAmplifier() {
                return paralysisAmplifier.get();
            }

            public static boolean disableAttacks() {
                return disableAttacks.get();
            }

            public static boolean visualOnly() {
                return visualOnly.get();
            }
        }

        public static final class ImmovableKing {
            // 持续期间免疫伤害并定身（迟缓），结束时对周围造成范围伤害
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Radius 1..512 blocks for the closing burst; default 10.
             */
            private static ModConfigSpec.IntValue radius;
            /**
             * Minimum 1 tick; the default of 60 is 3 seconds of immunity and immobility.
             */
            private static ModConfigSpec.IntValue durationTicks;
            /**
             * Default 255, the top of the range, which is level 256.
             */
            private static ModConfigSpec.IntValue immobilizeAmplifier;

            /**
             * Default 2.0, so a base of 28 gives 56 to each target in the burst.
             */
            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static int radius() {
                return radius.get();
            }

            public static int durationTicks() {
                return durationTicks.get();
            }

            public static int immobilizeAmplifier() {
                return immobilizeAmplifier.get();
            }
        }
    }

    // ===== 自定义实体参数 =====
    public static final class Entities {

        /**
         * Entity tuning shared by both giant-slash skills, stored under entities.giant_slash. At
         * the defaults, covering 64 blocks at 2 per tick takes 32 ticks, which fits inside the
         * 36-tick maxTicks. Raising maxDistance to 100 at the same speed would need 50 ticks, more
         * than maxTicks gives.
         */
        public static final class GiantSlash {
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxDistance;
            /**
             * Range 0..64 blocks per tick, and 0 is accepted.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue speedPerTick;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxTicks;
            /**
             * Range 0..10000 ticks; default 3.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue damageCooldown;
            /**
             * This is the hit radius for the vertical slash. The config text gives 6 for vertical
             * and 8 for horizontal by default.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue verticalHitRange;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue horizontalHitRange;

            /**
             * Distance getters return int or double exactly as the spec stores them; none of the
             * entity values are narrowed to float.
             */
            public static int maxDistance() {
                return maxDistance.get();
            }

            public static double speedPerTick() {
                return speedPerTick.get();
            }

            public static int maxTicks() {
                return maxTicks.get();
            }

            public static int damageCooldown() {
                return damageCooldown.get();
            }

            public static double verticalHitRange() {
                return verticalHitRange.get();
            }

            public static double horizontalHitRange() {
                return horizontalHitRange.get();
            }
        }
    }

    // ===== 各个 SE 的数值 =====
    public static final class Se {

        /**
         * Wind effect values stored under se.wind_god_power. A checkInterval of 5 ticks means four
         * checks per second. The default 60-tick jump boost lasts twelve check intervals.
         */
        public static final class WindGodPower {
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue checkInterval;
            /**
             * Range 1..100000 ticks; default 60, or 3 seconds.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue jumpDuration;
            /**
             * Zero-based, so the default 2 is Jump Boost III.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue jumpAmplifier;
            /**
             * Returned as a double; per the config text, 1.0 adds 100% movement speed.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue moveSpeedMultiplier;
            /**
             * The lower bound is 0.1, not 0, so the flight speed factor can never be zero. The
             * default 2.5 is narrowed to float.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue flySpeedMultiplier;

            public static int checkInterval() {
                return checkInterval.get();
            }

            public static int jumpDuration() {
                return jumpDuration.get();
            }

            public static int jumpAmplifier() {
                return jumpAmplifier.get();
            }

            public static double moveSpeedMultiplier() {
                return moveSpeedMultiplier.get();
            }

            public static float flySpeedMultiplier() {
                return flySpeedMultiplier.get().floatValue();
            }
        }

        /**
         * Frost bonus values stored under se.frost_glow. Per the config text, the bonus is (blade
         * + player attack) × bonusDamageMultiplier, floored at minBonusDamage. A blade of 7 with
         * attack 1 gives 8 × 0.75 = 6, while 3 + 1 gives 3, which is raised to 4.
         */
        public static final class FrostGlow {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue bonusDamageMultiplier;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue minBonusDamage;
            /**
             * Default 60 ticks, or 3 s, at amplifier 4, which is Slowness V.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue slowDuration;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue slowAmplifier;
            /**
             * Default 80 ticks, or 4 s, at amplifier 2, which is Mining Fatigue III.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue digSlowDuration;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue digSlowAmplifier;

            public static float bonusDamageMultiplier() {
                return bonusDamageMultiplier.get().floatValue();
            }

            public static float minBonusDamage() {
                return minBonusDamage.get().floatValue();
            }

            public static int slowDuration() {
                return slowDuration.get();
            }

            public static int slowAmplifier() {
                return slowAmplifier.get();
            }

            public static int digSlowDuration() {
                return digSlowDuration.get();
            }

            public static int digSlowAmplifier() {
                return digSlowAmplifier.get();
            }
        }

        /**
         * Values stored under se.transcendent_will. Per the config text, enchantBoost is written
         * into the blade's NBT the first time the effect applies. critChance is a 0..1
         * probability, and a crit adds blade × 0.5, so a blade of 10 gains 5.
         */
        public static final class TranscendentWill {
            /**
             * Range 0..255 enchantment levels; default 5.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue enchantBoost;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue damageMultiplier;
            /**
             * Bounded 0..1, so the default 0.25 means one hit in four on average.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue critChance;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue critBonusDamageMultiplier;

            public static int enchantBoost() {
                return enchantBoost.get();
            }

            /**
             * Default 1.5, narrowed to float.
             */
            public static float damageMultiplier() {
                return damageMultiplier.get().floatValue();
            }

            public static float critChance() {
                return critChance.get().floatValue();
            }

            public static float critBonusDamageMultiplier() {
                return critBonusDamageMultiplier.get().floatValue();
            }
        }

        /**
         * Debuff values stored under se.abyss_whisper, split into self-low, self-high and target
         * groups. Per the config text, an experience level strictly above highLevelThreshold
         * selects the high group, so level 99 still uses the low set and level 100 uses the high
         * set. The self-high group has a Wither duration but no Wither amplifier key of its own.
         */
        public static final class AbyssWhisper {
            /**
             * Default 40 ticks, or one self-effect check every 2 seconds.
             */
            private static ModConfigSpec.IntValue checkInterval;
            private static ModConfigSpec.IntValue highLevelThreshold;
            /**
             * The low-level self effects default to Blindness for 30 s, Nausea and Hunger for 5 s
             * each, Bad Luck V for 3 s and Wither II for 3 s.
             */
            private static ModConfigSpec.IntValue selfLowBlindnessDuration;
            private static ModConfigSpec.IntValue selfLowConfusionDuration;
            private static ModConfigSpec.IntValue selfLowHungerDuration;
            private static ModConfigSpec.IntValue selfLowUnluckDuration;
            private static ModConfigSpec.IntValue selfLowUnluckAmplifier;
            private static ModConfigSpec.IntValue selfLowWitherDuration;
            private static ModConfigSpec.IntValue selfLowWitherAmplifier;
            /**
             * The high-level self effects default to Bad Luck III for 5 s and Wither for 2 s.
             */
            private static ModConfigSpec.IntValue selfHighUnluckDuration;
            private static ModConfigSpec.IntValue selfHighUnluckAmplifier;
            private static ModConfigSpec.IntValue selfHighWitherDuration;
            /**
             * The effects applied to hit targets default to Blindness for 30 s, Slowness V for 12
             * s, Mining Fatigue III for 10 s, Wither X for 10 s and Weakness V for 18 s.
             */
            private static ModConfigSpec.IntValue targetBlindnessDuration;
            private static ModConfigSpec.IntValue targetSlowDuration;
            private static ModConfigSpec.IntValue targetSlowAmplifier;
            private static ModConfigSpec.IntValue targetDigSlowDuration;
            private static ModConfigSpec.IntValue targetDigSlowAmplifier;
            private static ModConfigSpec.IntValue targetWitherDuration;
            private static ModConfigSpec.IntValue targetWitherAmplifier;
            private static ModConfigSpec.IntValue targetWeaknessDuration;
            private static ModConfigSpec.IntValue targetWeaknessAmplifier;

            public static int checkInterval() {
                return checkInterval.get();
            }

            /**
             * Range 0..1000000 experience levels; default 99.
             */
            public static int highLevelThreshold() {
                return highLevelThreshold.get();
            }

            public static int selfLowBlindnessDuration() {
                return selfLowBlindnessDuration.get();
            }

            public static int selfLowConfusionDuration() {
                return selfLowConfusionDuration.get();
            }

            public static int selfLowHungerDuration() {
                return selfLowHungerDuration.get();
            }

            public static int selfLowUnluckDuration() {
                return selfLowUnluckDuration.get();
            }

            public static int selfLowUnluckAmplifier() {
                return selfLowUnluckAmplifier.get();
            }

            public static int selfLowWitherDuration() {
                return selfLowWitherDuration.get();
            }

            public static int selfLowWitherAmplifier() {
                return selfLowWitherAmplifier.get();
            }

            public static int selfHighUnluckDuration() {
                return selfHighUnluckDuration.get();
            }

            public static int selfHighUnluckAmplifier() {
                return selfHighUnluckAmplifier.get();
            }

            public static int selfHighWitherDuration() {
                return selfHighWitherDuration.get();
            }

            public static int targetBlindnessDuration() {
                return targetBlindnessDuration.get();
            }

            public static int targetSlowDuration() {
                return targetSlowDuration.get();
            }

            public static int targetSlowAmplifier() {
                return targetSlowAmplifier.get();
            }

            public static int targetDigSlowDuration() {
                return targetDigSlowDuration.get();
            }

            public static int targetDigSlowAmplifier() {
                return targetDigSlowAmplifier.get();
            }

            public static int targetWitherDuration() {
                return targetWitherDuration.get();
            }

            public static int targetWitherAmplifier() {
                return targetWitherAmplifier.get();
            }

            public static int targetWeaknessDuration() {
                return targetWeaknessDuration.get();
            }

            public static int targetWeaknessAmplifier() {
                return targetWeaknessAmplifier.get();
            }
        }

        /**
         * Void bonus values stored under se.void_power, using the same bonus-and-floor shape as
         * frost_glow. A blade of 7 with attack 1 gives 8 × 1.0 = 8, which is raised to the 9.0
         * floor.
         */
        public static final class VoidPower {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue bonusDamageMultiplier;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue minBonusDamage;
            /**
             * Default 600 ticks, or 30 s of Blindness on the target.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue blindnessDuration;
            /**
             * Default 800 ticks, or 40 s of Nausea on the target.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue confusionDuration;

            public static float bonusDamageMultiplier() {
                return bonusDamageMultiplier.get().floatValue();
            }

            public static float minBonusDamage() {
                return minBonusDamage.get().floatValue();
            }

            public static int blindnessDuration() {
                return blindnessDuration.get();
            }

            public static int confusionDuration() {
                return confusionDuration.get();
            }
        }

        /**
         * Admin effect values stored under se.admin. permissionLevel is an operator level in the
         * range 0..4, with a default of 4, the highest. The boolean switches toggle each power on
         * its own.
         */
        public static final class Admin {
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue permissionLevel;
            /**
             * Default 100 ticks, or 5 s, at amplifier 255, which per the config text is level 256.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue resistanceDuration;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue resistanceAmplifier;
            /**
             * Default 200 ticks, or 10 s, between repeats of the permission-denied message; 0 is
             * allowed.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue messageCooldownTicks;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue autoExperience;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue damageImmunity;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue preventNegativeEffects;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue instaKill;
            /**
             * Range 0..64 blocks, returned as a double. Per the config text, 0 limits the
             * insta-kill to the target struck directly.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue instaKillRadius;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue instaKillPlayers;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue preventKick;

            public static int permissionLevel() {
                return permissionLevel.get();
            }

            public static int resistanceDuration() {
                return resistanceDuration.get();
            }

            public static int resistanceAmplifier() {
                return resistanceAmplifier.get();
            }

            public static int messageCooldownTicks() {
                return messageCooldownTicks.get();
            }

            public static boolean autoExperience() {
                return autoExperience.get();
            }

            public static boolean damageImmunity() {
                return damageImmunity.get();
            }

            public static boolean preventNegativeEffects() {
                return preventNegativeEffects.get();
            }

            public static boolean instaKill() {
                return instaKill.get();
            }

            public static double instaKillRadius() {
                return instaKillRadius.get();
            }

            public static boolean instaKillPlayers() {
                return instaKillPlayers.get();
            }

            public static boolean preventKick() {
                return preventKick.get();
            }
        }

        /**
         * Fire effect values stored under se.flame_heart.
         */
        public static final class FlameHeart {
            /**
             * Counted in whole seconds, like the inferno fireSeconds value; the default of 5 is
             * 100 ticks.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue igniteSeconds;
            /**
             * Returned as a double; per the config text, 0.2 adds 20% movement speed in the
             * Nether.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue netherSpeedBonus;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue immuneToFire;

            public static int igniteSeconds() {
                return igniteSeconds.get();
            }

            public static double netherSpeedBonus() {
                return netherSpeedBonus.get();
            }

            public static boolean immuneToFire() {
                return immuneToFire.get();
            }
        }

        /**
         * End-themed values stored under se.void_walker. Hovering is checked every 2 ticks and
         * looks up to 2.0 blocks down for support. Enderman hits use a float factor of 2.0.
         */
        public static final class VoidWalker {
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue hoverEnabled;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue hoverCheckInterval;
            /**
             * Range 0..64 blocks, returned as a double.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue hoverSearchDepth;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue endSpeedBonus;
            /**
             * Range 0..1000. The default 2.0 doubles damage against endermen if it is applied as a
             * plain factor.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue endermanDamageMultiplier;

            public static boolean hoverEnabled() {
                return hoverEnabled.get();
            }

            public static int hoverCheckInterval() {
                return hoverCheckInterval.get();
            }

            public static double hoverSearchDepth() {
                return hoverSearchDepth.get();
            }

            public static double endSpeedBonus() {
                return endSpeedBonus.get();
            }

            public static float endermanDamageMultiplier() {
                return endermanDamageMultiplier.get().floatValue();
            }
        }

        /**
         * Blade-upkeep values stored under se.tempered_soul. Per the config text, each extra
         * refine needs killsPerRefine kills and proudSoulCost proud souls, up to maxRefines in
         * total. With the defaults of 10 kills and 100 souls, 35 kills and 500 souls allow 3
         * refines, because kills run out first.
         */
        public static final class TemperedSoul {
            /**
             * Bounded 0..1, so the factor can only lower durability use; 0.5 halves it.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue durabilityCostMultiplier;
            /**
             * Range 0..10000 points; default 1 per kill.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue durabilityPerKill;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue killsPerRefine;
            /**
             * Range 0..10000000; 0 makes refines cost no proud souls.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue proudSoulCost;
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue maxRefines;

            /**
             * Returned as a double; not narrowed like the float getters.
             */
            public static double durabilityCostMultiplier() {
                return durabilityCostMultiplier.get();
            }

            public static int durabilityPerKill() {
                return durabilityPerKill.get();
            }

            public static int killsPerRefine() {
                return killsPerRefine.get();
            }

            public static int proudSoulCost() {
                return proudSoulCost.get();
            }

            public static int maxRefines() {
                return maxRefines.get();
            }
        }

        /**
         * Low-health effect values stored under se.grim_reapers_pact. healthThreshold is a 0..1
         * fraction; the drain is described per second, and the default drainInterval of 20 ticks
         * is exactly one second.
         */
        public static final class GrimReapersPact {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue healthThreshold;
            /**
             * Returned as a double; per the config text, 0.5 adds 50% attack.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue attackBonus;
            /**
             * Range 0..1000; per the config text, this drain cannot kill the player.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue healthDrainPerSecond;
            /**
             * Minimum 1 tick, so the drain interval is never zero.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.IntValue drainInterval;

            public static double healthThreshold() {
                return healthThreshold.get();
            }

            public static double attackBonus() {
                return attackBonus.get();
            }

            public static float healthDrainPerSecond() {
                return healthDrainPerSecond.get().floatValue();
            }

            public static int drainInterval() {
                return drainInterval.get();
            }
        }

        /**
         * Day/night values stored under se.elven_blessing. All three bonuses are fractions
         * returned as doubles, such as 0.2 for +20%. The poison immunity switch defaults to true.
         */
        public static final class ElvenBlessing {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue daySpeedBonus;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue nightAttackBonus;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue arrowDamageBonus;
            @SuppressWarnings("null")
            private static ModConfigSpec.BooleanValue immuneToPoison;

            public static double daySpeedBonus() {
                return daySpeedBonus.get();
            }

            public static double nightAttackBonus() {
                return nightAttackBonus.get();
            }

            public static double arrowDamageBonus() {
                return arrowDamageBonus.get();
            }

            public static boolean immuneToPoison() {
                return immuneToPoison.get();
            }
        }

        /**
         * Dragon values stored under se.dragon_soul_resonance. breathChance is a 0..1 probability,
         * so 0.05 is one attack in twenty on average. breathRadius has a lower bound of 0.5 rather
         * than 0, so the breath area is never empty.
         */
        public static final class DragonSoulResonance {
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue permanentAttackBonus;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue breathChance;
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue breathRadius;
            /**
             * Per the config text, this is based on the base damage, so 28 × 1.0 gives 28.
             */
            @SuppressWarnings("null")
            private static ModConfigSpec.DoubleValue breathDamageMultiplier;

            public static double permanentAttackBonus() {
                return permanentAttackBonus.get();
            }

            public static float breathChance() {
                return breathChance.get().floatValue();
            }

            public static double breathRadius() {
                return breathRadius.get();
            }

            public static float breathDamageMultiplier() {
                return breathDamageMultiplier.get().floatValue();
            }
        }
    }

    // ===== 获取方式：结构战利品表生成带 SA 的耀魂宝珠 =====
    public static final class Loot {
        /**
         * The loot switch lives at loot.enabled. It shares its key name with vfx.enabled and with
         * each recipe's enabled key, but all three sit at different paths.
         */
        private static ModConfigSpec.BooleanValue enabled;
        /**
         * A free-form item id string with no validator, so any text is accepted.
         */
        private static ModConfigSpec.ConfigValue<String> item;
        /**
         * Each element is a pipe-separated string in the form "table|skill|probability".
         */
        private static ModConfigSpec.ConfigValue<List<? extends String>> entries;

        public static boolean enabled() {
            return enabled.get();
        }

        public static String itemId() {
            return item.get();
        }

        /**
         * Returns an unmodifiable copy, or an empty list when the handle yields null. The list
         * validator in defineLoot accepts only String instances, which excludes null elements, so
         * List.copyOf does not receive a null element from a validated value.
         */
        public static List<String> entries() {
            List<? extends String> raw = entries.get();
            return raw == null ? List.of() : List.copyOf(raw);
        }
    }

    // ===== SA 的动画特效设置 =====
    public static final class Vfx {
        /**
         * The VFX values are stored under vfx.
         */
        private static ModConfigSpec.BooleanValue enabled;
        /**
         * Range 0..3; 0 scales particle counts down to nothing.
         */
        private static ModConfigSpec.DoubleValue particleScale;
        /**
         * Range 8..512, so at least eight effects can always run at once.
         */
        private static ModConfigSpec.IntValue maxConcurrentEffects;
        /**
         * Stored under the key particleBudgetPerTick, not particleBudget, so the config file uses
         * that longer name.
         */
        private static ModConfigSpec.IntValue particleBudget;
        private static ModConfigSpec.BooleanValue screenEffects;
        private static ModConfigSpec.BooleanValue screenShake;
        /**
         * Range 0..2, narrowed to float.
         */
        private static ModConfigSpec.DoubleValue screenEffectScale;

        public static boolean enabled() {
            return enabled.get();
        }

        public static float particleScale() {
            return particleScale.get().floatValue();
        }

        public static int maxConcurrentEffects() {
            return maxConcurrentEffects.get();
        }

        public static int particleBudget() {
            return particleBudget.get();
        }

        public static boolean screenEffects() {
            return screenEffects.get();
        }

        public static boolean screenShake() {
            return screenShake.get();
        }

        public static float screenEffectScale() {
            return screenEffectScale.get().floatValue();
        }
    }

    /**
     * Opens the damage section, declares the three shared base-damage keys and pops back to the
     * root. It runs first in the static block, so its section heads the file.
     */
    private static void defineDamage() {
        // The comment strings attach to the section that the following push opens.
        B.comment(
                "所有 SA 的基础伤害公式：",
                "  基础伤害 = max(minDamage, 刀面板 + 锻造数 × refineBonus + 力量附魔等级 × powerEnchantBonus + 玩家攻击力)",
                "SA 的最终伤害 = 基础伤害 × 该 SA 的 damageMultiplier")
                .push("damage");
        // The range 0..100000 allows a floor of 0, which would leave the computed base damage
        // uncapped from below.
        Damage.minDamage = B.comment("伤害下限（计算结果低于该值时按该值计算）")
                .defineInRange("minDamage", 10.0, 0.0, 100000.0);
        Damage.refineBonus = B.comment("每级锻造数提供的额外伤害")
                .defineInRange("refineBonus", 0.5, 0.0, 1000.0);
        Damage.powerEnchantBonus = B.comment("每级“力量”附魔提供的额外伤害")
                .defineInRange("powerEnchantBonus", 2.0, 0.0, 1000.0);
        // Returns the builder to the root so the next define method starts a top-level section.
        B.pop();
    }

    /**
     * Opens sa and then one subsection per skill. Each subsection is closed before the next one
     * opens, so damageMultiplier, repeated in every subsection, stays distinct by path, for
     * example sa.inferno.damageMultiplier versus sa.senbonzakura.damageMultiplier.
     */
    private static void defineSa() {
        B.comment("各个 SA 的数值，damageMultiplier 为最终伤害系数（最终伤害 = 基础伤害 × damageMultiplier）")
                .push("sa");

        // Each subsection key is the snake_case form used by the skill ids in the default loot
        // entries.
        B.comment("万剑归宗：召唤幻影剑从天而降").push("wan_jian_gui_zong");
        Sa.WanJianGuiZong.damageMultiplier = B.comment("伤害系数")
                .defineInRange("damageMultiplier", 0.8, 0.0, 1000.0);
        Sa.WanJianGuiZong.searchRange = B.comment("索敌半径（格）")
                .defineInRange("searchRange", 64, 1, 512);
        Sa.WanJianGuiZong.minSwords = B.comment("最少召唤剑数")
                .defineInRange("minSwords", 10, 1, 4096);
        Sa.WanJianGuiZong.maxSwords = B.comment("最多召唤剑数（玩家经验等级越高剑越多）")
                .defineInRange("maxSwords", 256, 1, 4096);
        Sa.WanJianGuiZong.projectileSpeed = B.comment("幻影剑飞行速度")
                .defineInRange("projectileSpeed", 2.0, 0.0, 100.0);
        B.pop();

        B.comment("千本樱：樱花环绕剑阵，逐目标生成多把剑").push("senbonzakura");
        Sa.Senbonzakura.damageMultiplier = B.comment("伤害系数")
                .defineInRange("damageMultiplier", 1.2, 0.0, 1000.0);
        Sa.Senbonzakura.searchRange = B.comment("索敌半径（格）")
                .defineInRange("searchRange", 30, 1, 512);
        Sa.Senbonzakura.minSwordsPerTarget = B.comment("每个目标最少剑数")
                .defineInRange("minSwordsPerTarget", 4, 1, 1024);
        Sa.Senbonzakura.maxSwordsPerTarget = B.comment("每个目标最多剑数")
                .defineInRange("maxSwordsPerTarget", 6, 1, 1024);
        Sa.Senbonzakura.projectileSpeed = B.comment("幻影剑飞行速度")
                .defineInRange("projectileSpeed", 1.5, 0.0, 100.0);
        B.pop();

        B.comment("裂空斩：冲刺突进 + 环形剑气").push("rift_slash");
        Sa.RiftSlash.damageMultiplier = B.comment("每把剑气的伤害系数（总伤害 ≈ 该值 × 基础伤害 × 剑气数量）")
                .defineInRange("damageMultiplier", 1.8, 0.0, 1000.0);
        Sa.RiftSlash.dashHorizontalSpeed = B.comment("冲刺水平速度")
                .defineInRange("dashHorizontalSpeed", 6.0, 0.0, 100.0);
        // Unlike the other speeds, this range starts at -100.
        Sa.RiftSlash.dashVerticalSpeed = B.comment("冲刺垂直速度")
                .defineInRange("dashVerticalSpeed", 0.5, -100.0, 100.0);
        Sa.RiftSlash.bladeCount = B.comment("环形剑气数量（每把独立命中一次，数量直接乘算总伤害）")
                .defineInRange("bladeCount", 8, 1, 360);
        Sa.RiftSlash.projectileSpeed = B.comment("剑气飞行速度")
                .defineInRange("projectileSpeed", 2.0, 0.0, 100.0);
        B.pop();

        B.comment("冰霜领域：范围冻结并施加负面效果").push("frost_domain");
        Sa.FrostDomain.damageMultiplier = B.comment("伤害系数")
                .defineInRange("damageMultiplier", 0.8, 0.0, 1000.0);
        Sa.FrostDomain.radius = B.comment("作用半径（格）")
                .defineInRange("radius", 20, 1, 512);
        Sa.FrostDomain.slowDuration = B.comment("缓慢效果持续时间（tick，20 = 1 秒）")
                .defineInRange("slowDuration", 120, 0, 100000);
        Sa.FrostDomain.slowAmplifier = B.comment("缓慢效果等级（0 = I）")
                .defineInRange("slowAmplifier", 9, 0, 255);
        Sa.FrostDomain.weaknessDuration = B.comment("虚弱效果持续时间（tick）")
                .defineInRange("weaknessDuration", 100, 0, 100000);
        Sa.FrostDomain.weaknessAmplifier = B.comment("虚弱效果等级（0 = I）")
                .defineInRange("weaknessAmplifier", 1, 0, 255);
        Sa.FrostDomain.digSlowDuration = B.comment("挖掘疲劳持续时间（tick）")
                .defineInRange("digSlowDuration", 80, 0, 100000);
        Sa.FrostDomain.digSlowAmplifier = B.comment("挖掘疲劳等级（0 = I）")
                .defineInRange("digSlowAmplifier", 3, 0, 255);
        B.pop();

        B.comment("业火焚城：地面火焰爆发并点燃目标").push("inferno");
        Sa.Inferno.damageMultiplier = B.comment("伤害系数")
                .defineInRange("damageMultiplier", 1.0, 0.0, 1000.0);
        Sa.Inferno.radius = B.comment("作用半径（格）")
                .defineInRange("radius", 18, 1, 512);
        Sa.Inferno.netherDamageMultiplier = B.comment("对下界生物（猪灵/疣猪兽/僵尸疣猪兽/炽足兽/岩浆怪）的额外伤害倍率")
                .defineInRange("netherDamageMultiplier", 1.5, 0.0, 1000.0);
        Sa.Inferno.fireSeconds = B.comment("点燃秒数")
                .defineInRange("fireSeconds", 12, 0, 100000);
        B.pop();

        // The config text refers to [entities.giant_slash], which defineEntities creates later in
        // the static block.
        B.comment("斩天拔剑术：竖直巨型剑气，参数见 [entities.giant_slash]")
                .push("zhan_tian_ba_jian_shu");
        Sa.ZhanTianBaJianShu.damageMultiplier = B.comment("伤害系数")
                .defineInRange("damageMultiplier", 1.5, 0.0, 1000.0);
        B.pop();

        B.comment("剑荡八荒：横向巨型剑气，参数见 [entities.giant_slash]")
                .push("jian_dang_ba_huang");
        Sa.JianDangBaHuang.damageMultiplier = B.comment("伤害系数")
                .defineInRange("damageMultiplier", 1.5, 0.0, 1000.0);
        B.pop();

        B.comment("庚金剑诀：金色幻影剑，剑数与锻造数相关").push("geng_jin_jian_jue");
        Sa.GengJinJianJue.damageMultiplier = B.comment("伤害系数")
                .defineInRange("damageMultiplier", 1.6, 0.0, 1000.0);
        Sa.GengJinJianJue.minSwords = B.comment("最少剑数")
                .defineInRange("minSwords", 1, 1, 4096);
        Sa.GengJinJianJue.maxSwords = B.comment("最多剑数")
                .defineInRange("maxSwords", 100, 1, 4096);
        Sa.GengJinJianJue.refinePerSword = B.comment("每多少级锻造数增加 1 把剑")
                .defineInRange("refinePerSword", 10, 1, 100000);
        Sa.GengJinJianJue.nearRange = B.comment("杀敌数低于阈值时的索敌半径（格）")
                .defineInRange("nearRange", 20, 1, 512);
        Sa.GengJinJianJue.farRange = B.comment("杀敌数达到阈值后的索敌半径（格）")
                .defineInRange("farRange", 36, 1, 512);
        Sa.GengJinJianJue.farKillThreshold = B.comment("切换为远距离索敌所需的杀敌数")
                .defineInRange("farKillThreshold", 1000, 0, 1000000);
        Sa.GengJinJianJue.projectileSpeed = B.comment("幻影剑飞行速度")
                .defineInRange("projectileSpeed", 2.0, 0.0, 100.0);
        B.pop();

        B.comment("七杀剑界：持续 7 次伤害的领域，范围随杀敌数增长").push("qi_sha_jian_jie");
        Sa.QiShaJianJie.damageMultiplier = B.comment("每次伤害的系数")
                .defineInRange("damageMultiplier", 1.0, 0.0, 1000.0);
        Sa.QiShaJianJie.baseRadius = B.comment("基础半径（格）")
                .defineInRange("baseRadius", 3, 1, 512);
        Sa.QiShaJianJie.maxRadius = B.comment("最大半径（格）")
                .defineInRange("maxRadius", 64, 1, 512);
        Sa.QiShaJianJie.killsPerRadius = B.comment("每多少杀敌数增加 1 格半径")
                .defineInRange("killsPerRadius", 49, 1, 1000000);
        Sa.QiShaJianJie.spawnDistance = B.comment("领域生成在玩家前方多少格")
                .defineInRange("spawnDistance", 5, 0, 128);
        Sa.QiShaJianJie.maxHits = B.comment("领域最大伤害次数")
                .defineInRange("maxHits", 7, 1, 1000);
        Sa.QiShaJianJie.hitInterval = B.comment("两次伤害之间的间隔（tick）")
                .defineInRange("hitInterval", 7, 1, 100000);
        Sa.QiShaJianJie.ownerLeashDistance = B.comment("玩家离领域超过该距离时领域消失（格）")
                .defineInRange("ownerLeashDistance", 64, 1, 2048);
        B.pop();

        B.comment("血月斩：消耗自身当前生命值，对前方敌人造成基于消耗生命的伤害（无视护甲）")
                .push("blood_moon_slash");
        // Bounded 0..1, so the cost fraction never exceeds the whole of current health.
        Sa.BloodMoonSlash.healthCostPercent = B.comment("消耗当前生命值的比例（0.3 = 30%）")
                .defineInRange("healthCostPercent", 0.30, 0.0, 1.0);
        Sa.BloodMoonSlash.damagePerHealth = B.comment("每点消耗生命值转化的基础伤害")
                .defineInRange("damagePerHealth", 2.0, 0.0, 1000.0);
        Sa.BloodMoonSlash.refineScalingPerLevel = B.comment("每级锻造数对转化伤害的加成（0.02 = 每级 +2%）")
                .defineInRange("refineScalingPerLevel", 0.02, 0.0, 100.0);
        Sa.BloodMoonSlash.range = B.comment("生效距离（格，仅命中玩家前方扇形区域内的敌人）")
                .defineInRange("range", 8, 1, 128);
        Sa.BloodMoonSlash.minHealthAfterCost = B.comment("扣除后至少保留的生命值（防止自杀）")
                .defineInRange("minHealthAfterCost", 1.0, 0.0, 1000.0);
        B.pop();

        B.comment("雷神之怒：召唤闪电依次劈向范围内的随机敌人").push("thors_wrath");
        Sa.ThorsWrath.damageMultiplier = B.comment("每道闪电的伤害系数")
                .defineInRange("damageMultiplier", 1.2, 0.0, 1000.0);
        Sa.ThorsWrath.searchRange = B.comment("索敌半径（格）")
                .defineInRange("searchRange", 20, 1, 512);
        Sa.ThorsWrath.boltCount = B.comment("闪电数量（敌人不足时会重复命中）")
                .defineInRange("boltCount", 7, 1, 200);
        Sa.ThorsWrath.paralysisDuration = B.comment("麻痹持续时间（tick，60 = 3 秒）")
                .defineInRange("paralysisDuration", 60, 0, 100000);
        Sa.ThorsWrath.paralysisAmplifier = B.comment("迟缓等级（9 = X）")
                .defineInRange("paralysisAmplifier", 9, 0, 255);
        // define with a boolean default creates a boolean key without a range.
        Sa.ThorsWrath.disableAttacks = B.comment("麻痹期间是否禁止目标攻击")
                .define("disableAttacks", true);
        Sa.ThorsWrath.visualOnly = B.comment("闪电是否仅作视觉表现（true = 不产生原版雷击伤害与火焰）")
                .define("visualOnly", true);
        B.pop();

        B.comment("不动明王：短时间内免疫伤害且无法移动，结束时对周围造成范围伤害")
                .push("immovable_king");
        Sa.ImmovableKing.damageMultiplier = B.comment("结束时范围伤害的系数")
                .defineInRange("damageMultiplier", 2.0, 0.0, 1000.0);
        Sa.ImmovableKing.radius = B.comment("结束时范围伤害的半径（格）")
                .defineInRange("radius", 10, 1, 512);
        Sa.ImmovableKing.durationTicks = B.comment("免疫与定身持续时间（tick，60 = 3 秒）")
                .defineInRange("durationTicks", 60, 1, 100000);
        Sa.ImmovableKing.immobilizeAmplifier = B.comment("定身所用迟缓等级（255 表示几乎无法移动）")
                .defineInRange("immobilizeAmplifier", 255, 0, 255);
        B.pop();

        // Closes sa itself; without it, the entities section would nest inside sa.
        B.pop();
    }

    /**
     * Creates entities.giant_slash, shared by both giant-slash skills.
     */
    private static void defineEntities() {
        B.comment("自定义实体的参数").push("entities");

        B.comment("巨型剑气（斩天拔剑术 / 剑荡八荒）").push("giant_slash");
        // These single-line definitions follow the same comment-then-define pattern as the
        // multi-line ones.
        Entities.GiantSlash.maxDistance = B.comment("最大飞行距离（格）").defineInRange("maxDistance", 64, 1, 1024);
        Entities.GiantSlash.speedPerTick = B.comment("每 tick 飞行距离（格）").defineInRange("speedPerTick", 2.0, 0.0, 64.0);
        Entities.GiantSlash.maxTicks = B.comment("最长存活时间（tick）").defineInRange("maxTicks", 36, 1, 100000);
        Entities.GiantSlash.damageCooldown = B.comment("同一目标的再次受伤冷却（tick）").defineInRange("damageCooldown", 3, 0, 10000);
        Entities.GiantSlash.verticalHitRange = B.comment("竖直剑气的命中判定半径（格）").defineInRange("verticalHitRange", 6.0, 0.0, 128.0);
        Entities.GiantSlash.horizontalHitRange = B.comment("横向剑气的命中判定半径（格）").defineInRange("horizontalHitRange", 8.0, 0.0, 128.0);
        B.pop();

        // Pops back out of entities to the root.
        B.pop();
    }

    /**
     * Opens se and one subsection per special effect. Those subsection names match the ids in
     * Recipes.EFFECT_IDS, and defineRecipes reuses the same names under recipe, where the
     * different parent keeps the paths apart.
     */
    private static void defineSe() {
        B.comment("各个 SE 的数值").push("se");

        B.comment("风神的伟力：跳跃提升、免疫摔落、移速与飞行速度加成").push("wind_god_power");
        Se.WindGodPower.checkInterval = B.comment("每隔多少 tick 检查一次（越小响应越快，性能开销越大）")
                .defineInRange("checkInterval", 5, 1, 1000);
        Se.WindGodPower.jumpDuration = B.comment("跳跃提升持续时间（tick）")
                .defineInRange("jumpDuration", 60, 1, 100000);
        Se.WindGodPower.jumpAmplifier = B.comment("跳跃提升等级（2 = III）")
                .defineInRange("jumpAmplifier", 2, 0, 255);
        Se.WindGodPower.moveSpeedMultiplier = B.comment("移动速度加成（1.0 = +100%）")
                .defineInRange("moveSpeedMultiplier", 1.0, 0.0, 100.0);
        // The lower bound of 0.1 differs from the 0.0 used by most factors.
        Se.WindGodPower.flySpeedMultiplier = B.comment("飞行速度倍率（2.5 = +150%）")
                .defineInRange("flySpeedMultiplier", 2.5, 0.1, 100.0);
        B.pop();

        B.comment("寒霜的辉光：免疫霜冻伤害，攻击附加霜冻伤害").push("frost_glow");
        Se.FrostGlow.bonusDamageMultiplier = B.comment("附加伤害倍率（基于 刀面板 + 玩家攻击力）")
                .defineInRange("bonusDamageMultiplier", 0.75, 0.0, 1000.0);
        Se.FrostGlow.minBonusDamage = B.comment("附加伤害下限")
                .defineInRange("minBonusDamage", 4.0, 0.0, 100000.0);
        Se.FrostGlow.slowDuration = B.comment("缓慢持续时间（tick）")
                .defineInRange("slowDuration", 60, 0, 100000);
        Se.FrostGlow.slowAmplifier = B.comment("缓慢等级（4 = V）")
                .defineInRange("slowAmplifier", 4, 0, 255);
        Se.FrostGlow.digSlowDuration = B.comment("挖掘疲劳持续时间（tick）")
                .defineInRange("digSlowDuration", 80, 0, 100000);
        Se.FrostGlow.digSlowAmplifier = B.comment("挖掘疲劳等级（2 = III）")
                .defineInRange("digSlowAmplifier", 2, 0, 255);
        B.pop();

        B.comment("超越的意志：附魔等级提升、伤害倍率、暴击").push("transcendent_will");
        Se.TranscendentWill.enchantBoost = B.comment("附魔等级提升值（首次生效时写入刀 NBT）")
                .defineInRange("enchantBoost", 5, 0, 255);
        Se.TranscendentWill.damageMultiplier = B.comment("伤害倍率")
                .defineInRange("damageMultiplier", 1.5, 0.0, 1000.0);
        Se.TranscendentWill.critChance = B.comment("暴击触发概率（0.25 = 25%）")
                .defineInRange("critChance", 0.25, 0.0, 1.0);
        Se.TranscendentWill.critBonusDamageMultiplier = B.comment("暴击附加伤害倍率（基于刀面板）")
                .defineInRange("critBonusDamageMultiplier", 0.5, 0.0, 1000.0);
        B.pop();

        B.comment("深渊的低语：自身负面效果与攻击附加的负面效果").push("abyss_whisper");
        Se.AbyssWhisper.checkInterval = B.comment("每隔多少 tick 检查一次自身效果")
                .defineInRange("checkInterval", 40, 1, 10000);
        // The comparison is strict per the config text, so the threshold level itself still counts
        // as low.
        Se.AbyssWhisper.highLevelThreshold = B.comment("高等级判断阈值：经验等级大于该值进入高等级模式")
                .defineInRange("highLevelThreshold", 99, 0, 1000000);
        Se.AbyssWhisper.selfLowBlindnessDuration = B.comment("低等级自身失明持续时间（tick）")
                .defineInRange("selfLowBlindnessDuration", 600, 0, 100000);
        Se.AbyssWhisper.selfLowConfusionDuration = B.comment("低等级自身反胃持续时间（tick）")
                .defineInRange("selfLowConfusionDuration", 100, 0, 100000);
        Se.AbyssWhisper.selfLowHungerDuration = B.comment("低等级自身饥饿持续时间（tick）")
                .defineInRange("selfLowHungerDuration", 100, 0, 100000);
        Se.AbyssWhisper.selfLowUnluckDuration = B.comment("低等级自身霉运持续时间（tick）")
                .defineInRange("selfLowUnluckDuration", 60, 0, 100000);
        Se.AbyssWhisper.selfLowUnluckAmplifier = B.comment("低等级自身霉运等级（4 = V）")
                .defineInRange("selfLowUnluckAmplifier", 4, 0, 255);
        Se.AbyssWhisper.selfLowWitherDuration = B.comment("低等级自身凋零持续时间（tick）")
                .defineInRange("selfLowWitherDuration", 60, 0, 100000);
        Se.AbyssWhisper.selfLowWitherAmplifier = B.comment("低等级自身凋零等级（1 = II）")
                .defineInRange("selfLowWitherAmplifier", 1, 0, 255);
        Se.AbyssWhisper.selfHighUnluckDuration = B.comment("高等级自身霉运持续时间（tick）")
                .defineInRange("selfHighUnluckDuration", 100, 0, 100000);
        Se.AbyssWhisper.selfHighUnluckAmplifier = B.comment("高等级自身霉运等级（2 = III）")
                .defineInRange("selfHighUnluckAmplifier", 2, 0, 255);
        Se.AbyssWhisper.selfHighWitherDuration = B.comment("高等级自身凋零持续时间（tick）")
                .defineInRange("selfHighWitherDuration", 40, 0, 100000);
        Se.AbyssWhisper.targetBlindnessDuration = B.comment("目标失明持续时间（tick）")
                .defineInRange("targetBlindnessDuration", 600, 0, 100000);
        Se.AbyssWhisper.targetSlowDuration = B.comment("目标缓慢持续时间（tick）")
                .defineInRange("targetSlowDuration", 240, 0, 100000);
        Se.AbyssWhisper.targetSlowAmplifier = B.comment("目标缓慢等级（4 = V）")
                .defineInRange("targetSlowAmplifier", 4, 0, 255);
        Se.AbyssWhisper.targetDigSlowDuration = B.comment("目标挖掘疲劳持续时间（tick）")
                .defineInRange("targetDigSlowDuration", 200, 0, 100000);
        Se.AbyssWhisper.targetDigSlowAmplifier = B.comment("目标挖掘疲劳等级（2 = III）")
                .defineInRange("targetDigSlowAmplifier", 2, 0, 255);
        Se.AbyssWhisper.targetWitherDuration = B.comment("目标凋零持续时间（tick）")
                .defineInRange("targetWitherDuration", 200, 0, 100000);
        Se.AbyssWhisper.targetWitherAmplifier = B.comment("目标凋零等级（9 = X）")
                .defineInRange("targetWitherAmplifier", 9, 0, 255);
        Se.AbyssWhisper.targetWeaknessDuration = B.comment("目标虚弱持续时间（tick）")
                .defineInRange("targetWeaknessDuration", 360, 0, 100000);
        Se.AbyssWhisper.targetWeaknessAmplifier = B.comment("目标虚弱等级（4 = V）")
                .defineInRange("targetWeaknessAmplifier", 4, 0, 255);
        B.pop();

        B.comment("虚空之力：攻击附加虚空伤害与负面效果").push("void_power");
        Se.VoidPower.bonusDamageMultiplier = B.comment("附加伤害倍率（基于 刀面板 + 玩家攻击力）")
                .defineInRange("bonusDamageMultiplier", 1.0, 0.0, 1000.0);
        Se.VoidPower.minBonusDamage = B.comment("附加伤害下限")
                .defineInRange("minBonusDamage", 9.0, 0.0, 100000.0);
        Se.VoidPower.blindnessDuration = B.comment("目标失明持续时间（tick）")
                .defineInRange("blindnessDuration", 600, 0, 100000);
        Se.VoidPower.confusionDuration = B.comment("目标反胃持续时间（tick）")
                .defineInRange("confusionDuration", 800, 0, 100000);
        B.pop();

        B.comment("管理员之力：无敌、飞行、秒杀等（需要对应权限等级）").push("admin");
        // Range 0..4 covers the operator permission levels; the default of 4 is the highest.
        Se.Admin.permissionLevel = B.comment("使用所需的 OP 权限等级")
                .defineInRange("permissionLevel", 4, 0, 4);
        Se.Admin.resistanceDuration = B.comment("抗性提升持续时间（tick）")
                .defineInRange("resistanceDuration", 100, 0, 100000);
        Se.Admin.resistanceAmplifier = B.comment("抗性提升等级（255 = 256 级）")
                .defineInRange("resistanceAmplifier", 255, 0, 255);
        Se.Admin.messageCooldownTicks = B.comment("“权限不足”提示的冷却（tick）")
                .defineInRange("messageCooldownTicks", 200, 0, 100000);
        Se.Admin.autoExperience = B.comment("是否在管理员模式下自动获得经验")
                .define("autoExperience", true);
        Se.Admin.damageImmunity = B.comment("是否免疫所有伤害（包括可穿透无敌的伤害类型，如 /kill）")
                .define("damageImmunity", true);
        Se.Admin.preventNegativeEffects = B.comment("是否禁止获得任何负面效果")
                .define("preventNegativeEffects", true);
        Se.Admin.instaKill = B.comment("是否启用秒杀").define("instaKill", true);
        // Range 0..64; 0 is the direct-target-only case.
        Se.Admin.instaKillRadius = B.comment("秒杀溅射半径（格，0 = 只秒杀直接攻击的目标）")
                .defineInRange("instaKillRadius", 3.0, 0.0, 64.0);
        Se.Admin.instaKillPlayers = B.comment("是否可秒杀其他玩家（创造/旁观模式仍然免疫）")
                .define("instaKillPlayers", true);
        Se.Admin.preventKick = B.comment("是否阻止服务器把管理员踢出（移动过快、违规检测、/kick 等）")
                .define("preventKick", true);
        B.pop();

        B.comment("烈焰之心：攻击点燃敌人、免疫火焰伤害、下界移速加成").push("flame_heart");
        Se.FlameHeart.igniteSeconds = B.comment("攻击点燃目标的秒数")
                .defineInRange("igniteSeconds", 5, 0, 100000);
        Se.FlameHeart.netherSpeedBonus = B.comment("在下界时的移动速度加成（0.2 = +20%）")
                .defineInRange("netherSpeedBonus", 0.2, 0.0, 100.0);
        Se.FlameHeart.immuneToFire = B.comment("是否免疫火焰类伤害")
                .define("immuneToFire", true);
        B.pop();

        B.comment("虚空行者：方块边缘悬停、末地移速加成、对末影人伤害加成").push("void_walker");
        Se.VoidWalker.hoverEnabled = B.comment("是否启用边缘悬停").define("hoverEnabled", true);
        Se.VoidWalker.hoverCheckInterval = B.comment("悬停检测间隔（tick）").defineInRange("hoverCheckInterval", 2, 1, 1000);
        Se.VoidWalker.hoverSearchDepth = B.comment("检测下方支撑方块的最大深度（格）").defineInRange("hoverSearchDepth", 2.0, 0.0, 64.0);
        Se.VoidWalker.endSpeedBonus = B.comment("在末地时的移动速度加成（0.3 = +30%）").defineInRange("endSpeedBonus", 0.3, 0.0, 100.0);
        Se.VoidWalker.endermanDamageMultiplier = B.comment("攻击末影人时的伤害倍率").defineInRange("endermanDamageMultiplier", 2.0, 0.0, 1000.0);
        B.pop();

        B.comment("千锤百炼：降低耐久消耗、击杀回复耐久、以杀敌数与耀魂换取额外锻造").push("tempered_soul");
        // The range tops out at 1.0, so durability use cannot be increased through this key.
        Se.TemperedSoul.durabilityCostMultiplier = B.comment("耐久消耗倍率（0.5 = 消耗减半）").defineInRange("durabilityCostMultiplier", 0.5, 0.0, 1.0);
        Se.TemperedSoul.durabilityPerKill = B.comment("每次击杀恢复的耐久点数").defineInRange("durabilityPerKill", 1, 0, 10000);
        Se.TemperedSoul.killsPerRefine = B.comment("每累计多少杀敌数可提升 1 级锻造").defineInRange("killsPerRefine", 10, 1, 1000000);
        Se.TemperedSoul.proudSoulCost = B.comment("每提升 1 级锻造消耗的耀魂数").defineInRange("proudSoulCost", 100, 0, 10000000);
        Se.TemperedSoul.maxRefines = B.comment("最多可提升多少次锻造").defineInRange("maxRefines", 100, 0, 100000);
        B.pop();

        B.comment("死神之约：低血量时攻击提升，但持续流失生命").push("grim_reapers_pact");
        Se.GrimReapersPact.healthThreshold = B.comment("触发所需生命值比例（0.3 = 30%）").defineInRange("healthThreshold", 0.3, 0.0, 1.0);
        Se.GrimReapersPact.attackBonus = B.comment("攻击力加成（0.5 = +50%）").defineInRange("attackBonus", 0.5, 0.0, 100.0);
        Se.GrimReapersPact.healthDrainPerSecond = B.comment("每秒流失的生命值（不会致死）").defineInRange("healthDrainPerSecond", 1.0, 0.0, 1000.0);
        Se.GrimReapersPact.drainInterval = B.comment("生命流失间隔（tick，20 = 1 秒）").defineInRange("drainInterval", 20, 1, 10000);
        B.pop();

        B.comment("精灵祝福：白天移速、夜晚攻击、免疫中毒、箭矢伤害加成").push("elven_blessing");
        Se.ElvenBlessing.daySpeedBonus = B.comment("白天移动速度加成（0.2 = +20%）").defineInRange("daySpeedBonus", 0.2, 0.0, 100.0);
        Se.ElvenBlessing.nightAttackBonus = B.comment("夜晚攻击力加成（0.3 = +30%）").defineInRange("nightAttackBonus", 0.3, 0.0, 100.0);
        Se.ElvenBlessing.arrowDamageBonus = B.comment("箭矢伤害加成（0.5 = +50%）").defineInRange("arrowDamageBonus", 0.5, 0.0, 100.0);
        Se.ElvenBlessing.immuneToPoison = B.comment("是否免疫中毒").define("immuneToPoison", true);
        B.pop();

        B.comment("龙魂共鸣：击杀末影龙后永久增伤，攻击有概率触发龙息").push("dragon_soul_resonance");
        Se.DragonSoulResonance.permanentAttackBonus = B.comment("击杀末影龙后的永久攻击力加成（0.1 = +10%）").defineInRange("permanentAttackBonus", 0.1, 0.0, 100.0);
        Se.DragonSoulResonance.breathChance = B.comment("攻击触发龙息的概率（0.05 = 5%）").defineInRange("breathChance", 0.05, 0.0, 1.0);
        // The lower bound of 0.5 keeps the breath radius above zero.
        Se.DragonSoulResonance.breathRadius = B.comment("龙息范围半径（格）").defineInRange("breathRadius", 4.0, 0.5, 64.0);
        Se.DragonSoulResonance.breathDamageMultiplier = B.comment("龙息伤害倍率（基于基础伤害）").defineInRange("breathDamageMultiplier", 1.0, 0.0, 1000.0);
        B.pop();

        // Closes se and returns to the root.
        B.pop();
    }

    /**
     * 战利品表注入。默认启用。
     */
    private static void defineLoot() {
        // The header text documents the entry format. The list validator below checks only the
        // element type, so the three-part "table|skill|probability" layout and the 0..1
        // probability are not checked here.
        B.comment(
                "SA 的获取方式：在指定结构宝箱中按概率生成带有 SA 的耀魂宝珠",
                "条目格式：\"战利品表ID|SA ID|概率\"，例如：",
                "  \"minecraft:chests/ancient_city|slashexpansion:wan_jian_gui_zong|0.10\"",
                "可以自由增删条目、修改结构、SA 与概率；概率范围 0.0 ~ 1.0")
                .push("loot");
        // Defaults to true, so loot injection is on unless switched off.
        Loot.enabled = B.comment("是否启用结构宝箱注入").define("enabled", true);
        Loot.item = B.comment("掉落的物品 ID（默认耀魂宝珠）").define("item", "slashblade:proudsoul_sphere");

        // Holds 17 default entries across four chest tables; the ancient city table alone carries
        // seven of them.
        Loot.entries = B.comment(
                "战利品条目列表",
                "默认对应：远古城市 / 末地城 / 堡垒遗迹 / 下界要塞")
                .defineList("entries", List.of(
                        "minecraft:chests/ancient_city|slashexpansion:wan_jian_gui_zong|0.10",
                        "minecraft:chests/ancient_city|slashexpansion:senbonzakura|0.20",
                        "minecraft:chests/ancient_city|slashexpansion:frost_domain|0.15",
                        "minecraft:chests/ancient_city|slashexpansion:zhan_tian_ba_jian_shu|0.10",
                        "minecraft:chests/ancient_city|slashexpansion:jian_dang_ba_huang|0.10",
                        "minecraft:chests/ancient_city|slashexpansion:geng_jin_jian_jue|0.08",
                        "minecraft:chests/ancient_city|slashexpansion:qi_sha_jian_jie|0.05",
                        "minecraft:chests/end_city_treasure|slashexpansion:rift_slash|0.25",
                        "minecraft:chests/end_city_treasure|slashexpansion:zhan_tian_ba_jian_shu|0.12",
                        "minecraft:chests/end_city_treasure|slashexpansion:jian_dang_ba_huang|0.12",
                        "minecraft:chests/bastion_treasure|slashexpansion:inferno|0.15",
                        "minecraft:chests/bastion_treasure|slashexpansion:geng_jin_jian_jue|0.10",
                        "minecraft:chests/nether_bridge|slashexpansion:wan_jian_gui_zong|0.08",
                        "minecraft:chests/nether_bridge|slashexpansion:qi_sha_jian_jie|0.06",
                        "minecraft:chests/nether_bridge|slashexpansion:blood_moon_slash|0.10",
                        "minecraft:chests/bastion_treasure|slashexpansion:thors_wrath|0.12",
                        "minecraft:chests/bastion_treasure|slashexpansion:immovable_king|0.08"
                ), o -> o instanceof String);
        // Returns to the root before defineRecipes runs.
        B.pop();
    }

    /**
     * Opens vfx and declares the effect limits. The config text states these values are read at
     * runtime, so changes apply on re-entering a world.
     */
    private static void defineVfx() {
        B.comment(
                "SA 的动画特效设置。",
                "注意：特效只是视觉表现，关闭后 SA 依然会正常造成伤害。",
                "这些数值都是运行期直接读取的，修改后重新进入世界即可生效（无需重启）。")
                .push("vfx");
        Vfx.enabled = B.comment("特效总开关").define("enabled", true);
        Vfx.particleScale = B.comment("粒子数量倍率。性能吃紧时调到 0.5 甚至更小")
                .defineInRange("particleScale", 1.0, 0.0, 3.0);
        // Range 8..512; the config text says new effects past this cap are dropped.
        Vfx.maxConcurrentEffects = B.comment("同时播放的特效数量上限，超出后新特效会被丢弃（防止连续释放把客户端拖垮）")
                .defineInRange("maxConcurrentEffects", 96, 8, 512);
        // The Java field is particleBudget, but the file key is particleBudgetPerTick. Range
        // 0..5000, so 0 is allowed.
        Vfx.particleBudget = B.comment("每 tick 允许发射的粒子数量上限，用来兜底防止多人同时释放时卡顿")
                .defineInRange("particleBudgetPerTick", 320, 0, 5000);
        Vfx.screenEffects = B.comment("是否播放屏幕效果（闪屏、暗角）").define("screenEffects", true);
        Vfx.screenShake = B.comment("是否开启镜头震动").define("screenShake", true);
        Vfx.screenEffectScale = B.comment("屏幕效果强度倍率").defineInRange("screenEffectScale", 1.0, 0.0, 2.0);
        // Last pop before the spec is built.
        B.pop();
    }

    /**
     * Opens recipe and declares the override switch, then one subsection per special effect. Each
     * RecipeEntry constructor registers its six keys into whichever section is currently pushed,
     * so every construction sits between that section's push and pop. The entries are stored in
     * RecipeEntries for later lookup.
     */
    private static void defineRecipes() {
        B.comment(
                "SE 的合成配方。修改后重启游戏（或执行 /reload）生效。",
                "shapeless = false：按 pattern + keys 进行有序合成；shapeless = true：按 ingredients 进行无序合成。",
                "若把 overrideJsonRecipes 设为 false，则完全使用模组内置的 JSON 配方，以下设置不会生效。")
                .push("recipe");
        // Defined directly under recipe, before any subsection, so its path is
        // recipe.overrideJsonRecipes.
        Recipes.overrideJsonRecipes = B.comment("是否用本配置覆盖内置 JSON 配方").define("overrideJsonRecipes", true);

        // SE -> 风神的伟力
        B.comment("风神的伟力").push("wind_god_power");
        // A pattern row such as "ECM" reads left to right against the keys list, so E is elytra, C
        // is proudsoul crystal and M is phantom membrane.
        RecipeEntries.WIND_GOD_POWER = new RecipeEntry("wind_god_power", "slashblade:proudsoul_crystal",
                List.of("ECM", "CSC", "PCP"),
                List.of(
                        "E=minecraft:elytra",
                        "C=slashblade:proudsoul_crystal",
                        "M=minecraft:phantom_membrane",
                        "S=minecraft:nether_star",
                        "P=minecraft:beacon"));
        // Closes wind_god_power before frost_glow opens, so each entry's six keys stay under its
        // own effect.
        B.pop();

        // SE -> 寒霜的辉光
        B.comment("寒霜的辉光").push("frost_glow");
        RecipeEntries.FROST_GLOW = new RecipeEntry("frost_glow", "slashblade:proudsoul_crystal",
                List.of("CIC", "BWP", "CAC"),
                List.of(
                        "C=slashblade:proudsoul_crystal",
                        "I=minecraft:blue_ice",
                        "B=minecraft:packed_ice",
                        "A=minecraft:ice",
                        "W=minecraft:conduit",
                        "P=minecraft:powder_snow_bucket"));
        B.pop();

        // SE -> 超越的意志
        B.comment("超越的意志").push("transcendent_will");
        // Nine distinct symbols fill all nine cells of the 3x3 grid.
        RecipeEntries.TRANSCENDENT_WILL = new RecipeEntry("transcendent_will", "slashblade:proudsoul_crystal",
                List.of("XFY", "DSB", "CPZ"),
                List.of(
                        "X=minecraft:silence_armor_trim_smithing_template",
                        "F=minecraft:totem_of_undying",
                        "Y=minecraft:rib_armor_trim_smithing_template",
                        "D=minecraft:dragon_egg",
                        "S=slashblade:proudsoul_crystal",
                        "B=minecraft:beacon",
                        "C=minecraft:spire_armor_trim_smithing_template",
                        "P=minecraft:enchanted_golden_apple",
                        "Z=minecraft:ward_armor_trim_smithing_template"));
        B.pop();

        // SE -> 深渊的低语
        B.comment("深渊的低语").push("abyss_whisper");
        RecipeEntries.ABYSS_WHISPER = new RecipeEntry("abyss_whisper", "slashblade:proudsoul_crystal",
                List.of("CWC", "SCD", "CEC"),
                List.of(
                        "C=slashblade:proudsoul_crystal",
                        "W=minecraft:wither_skeleton_skull",
                        "S=minecraft:sculk_shrieker",
                        "D=minecraft:end_crystal",
                        "E=minecraft:echo_shard"));
        B.pop();

        // SE -> 虚空之力
        B.comment("虚空之力").push("void_power");
        // Here the letter C maps to bedrock while A is the crystal, so a symbol's meaning is local
        // to each entry's keys list.
        RecipeEntries.VOID_POWER = new RecipeEntry("void_power", "slashblade:proudsoul_crystal",
                List.of("CEC", "DAD", "CEC"),
                List.of(
                        "C=minecraft:bedrock",
                        "E=minecraft:echo_shard",
                        "D=minecraft:end_crystal",
                        "A=slashblade:proudsoul_crystal"));
        B.pop();

        // SE -> 管理员之力
        B.comment("管理员之力").push("admin");
        RecipeEntries.ADMIN = new RecipeEntry("admin", "slashblade:proudsoul_crystal",
                List.of("CWC", "SAD", "CEC"),
                List.of(
                        "C=slashblade:proudsoul_crystal",
                        "W=minecraft:structure_block",
                        "S=minecraft:barrier",
                        "A=minecraft:command_block",
                        "D=minecraft:bedrock",
                        "E=minecraft:light"));
        B.pop();

        B.comment("烈焰之心").push("flame_heart");
        RecipeEntries.FLAME_HEART = new RecipeEntry("flame_heart", "slashblade:proudsoul_crystal",
                List.of("BBB", "BCB", "BBB"),
                List.of(
                        "B=minecraft:blaze_rod",
                        "C=slashblade:proudsoul_crystal"));
        B.pop();

        B.comment("虚空行者").push("void_walker");
        RecipeEntries.VOID_WALKER = new RecipeEntry("void_walker", "slashblade:proudsoul_crystal",
                List.of("BBB", "BCB", "BBB"),
                List.of(
                        "B=minecraft:ender_pearl",
                        "C=slashblade:proudsoul_crystal"));
        B.pop();

        B.comment("千锤百炼").push("tempered_soul");
        // The spaces in " B " leave those cells empty, so this pattern uses four netherite ingots
        // around one crystal.
        RecipeEntries.TEMPERED_SOUL = new RecipeEntry("tempered_soul", "slashblade:proudsoul_crystal",
                List.of(" B ", "BCB", " B "),
                List.of(
                        "B=minecraft:netherite_ingot",
                        "C=slashblade:proudsoul_crystal"));
        B.pop();

        B.comment("死神之约").push("grim_reapers_pact");
        RecipeEntries.GRIM_REAPERS_PACT = new RecipeEntry("grim_reapers_pact", "slashblade:proudsoul_crystal",
                List.of("BBB", "BCB", "BBB"),
                List.of(
                        "B=minecraft:wither_skeleton_skull",
                        "C=slashblade:proudsoul_crystal"));
        B.pop();

        B.comment("精灵祝福").push("elven_blessing");
        RecipeEntries.ELVEN_BLESSING = new RecipeEntry("elven_blessing", "slashblade:proudsoul_crystal",
                List.of("BBB", "BCB", "BBB"),
                List.of(
                        "B=minecraft:golden_apple",
                        "C=slashblade:proudsoul_crystal"));
        B.pop();

        // Seven dragon breath, one egg and one crystal fill all nine cells.
        B.comment("龙魂共鸣（3x3 内最多容纳 9 格，因此龙息数量使用 7 个）").push("dragon_soul_resonance");
        // The "BEB" row places the egg in the top-middle cell, and the crystal sits in the center.
        RecipeEntries.DRAGON_SOUL_RESONANCE = new RecipeEntry("dragon_soul_resonance", "slashblade:proudsoul_crystal",
                List.of("BEB", "BCB", "BBB"),
                List.of(
                        "B=minecraft:dragon_breath",
                        "E=minecraft:dragon_egg",
                        "C=slashblade:proudsoul_crystal"));
        B.pop();

        // Closes recipe; defineVfx runs after this in the static block.
        B.pop();
    }

    /** 配方总开关与全部 SE Id。 */
    public static final class Recipes {
        /**
         * Set only by defineRecipes. The outer class can write this private field because Java
         * gives an outer class access to the private members of its nested classes.
         */
        private static ModConfigSpec.BooleanValue overrideJsonRecipes;

        /**
         * Lists the same twelve ids that byEffectId maps and that defineRecipes uses as section
         * names. The array is public and its elements can be reassigned.
         */
        public static final String[] EFFECT_IDS = {
                "wind_god_power", "frost_glow", "transcendent_will",
                "abyss_whisper", "void_power", "admin",
                "flame_heart", "void_walker", "tempered_soul",
                "grim_reapers_pact", "elven_blessing", "dragon_soul_resonance"
        };

        public static boolean overrideJsonRecipes() {
            return overrideJsonRecipes.get();
        }

        /**
         * Builds the recipe id by fixed concatenation; for example, "frost_glow" gives
         * "slashexpansion:frost_glow_proudsoul_crystal". Any string is accepted, including ids not
         * in EFFECT_IDS.
         */
        public static String recipeIdOf(String effectId) {
            return "slashexpansion:" + effectId + "_proudsoul_crystal";
        }
    }

    public static final class RecipeEntries {
        /**
         * All twelve fields stay null until defineRecipes runs during the outer class's static
         * initialization.
         */
        public static RecipeEntry WIND_GOD_POWER;
        public static RecipeEntry FROST_GLOW;
        public static RecipeEntry TRANSCENDENT_WILL;
        public static RecipeEntry ABYSS_WHISPER;
        public static RecipeEntry VOID_POWER;
        public static RecipeEntry ADMIN;
        public static RecipeEntry FLAME_HEART;
        public static RecipeEntry VOID_WALKER;
        public static RecipeEntry TEMPERED_SOUL;
        public static RecipeEntry GRIM_REAPERS_PACT;
        public static RecipeEntry ELVEN_BLESSING;
        public static RecipeEntry DRAGON_SOUL_RESONANCE;

        /**
         * Maps an effect id to its entry. An unknown id gives null, and a null id makes the string
         * switch throw NullPointerException, as Java string switches do.
         */
        @SuppressWarnings("null")
        public static RecipeEntry byEffectId(String effectId) {
            return switch (effectId) {
                case "wind_god_power" -> WIND_GOD_POWER;
                case "frost_glow" -> FROST_GLOW;
                case "transcendent_will" -> TRANSCENDENT_WILL;
                case "abyss_whisper" -> ABYSS_WHISPER;
                case "void_power" -> VOID_POWER;
                case "admin" -> ADMIN;
                case "flame_heart" -> FLAME_HEART;
                case "void_walker" -> VOID_WALKER;
                case "tempered_soul" -> TEMPERED_SOUL;
                case "grim_reapers_pact" -> GRIM_REAPERS_PACT;
                case "elven_blessing" -> ELVEN_BLESSING;
                case "dragon_soul_resonance" -> DRAGON_SOUL_RESONANCE;
                // Covers every string other than the twelve ids, including differently-cased
                // forms, since the switch matches exactly.
                default -> null;
            };
        }
    }

    /**
     * Holds the six per-recipe config handles for one special effect. The effect id is kept as a
     * plain string rather than as a config key.
     */
    public static final class RecipeEntry {
        private final String effectId;
        private final ModConfigSpec.BooleanValue enabled;
        private final ModConfigSpec.BooleanValue shapeless;
        private final ModConfigSpec.ConfigValue<String> resultItem;
        private final ModConfigSpec.ConfigValue<List<? extends String>> pattern;
        private final ModConfigSpec.ConfigValue<List<? extends String>> keys;
        private final ModConfigSpec.ConfigValue<List<? extends String>> ingredients;

        /**
         * Private, so only code inside SlashExpansionConfig creates entries. It declares keys on
         * the shared builder at its current path, so the caller must have pushed the effect's
         * subsection first. Constructing one outside defineRecipes would place the keys wherever
         * the builder's stack stands.
         */
        private RecipeEntry(String effectId, String defaultResult,
                            List<String> defaultPattern, List<String> defaultKeys) {
            this.effectId = effectId;
            // Each entry gets a key named enabled; its path is unique only because the effect
            // subsection is pushed around it.
            this.enabled = B.comment("是否启用该配方（false 时该配方将被移除）").define("enabled", true);
            // Defaults to false, so the pattern and keys are used unless the config switches this
            // on.
            this.shapeless = B.comment("是否使用无序合成；为 true 时只读取 ingredients，忽略 pattern / keys")
                    .define("shapeless", false);
            this.resultItem = B.comment("产物物品 ID（会自动附加 SpecialEffectType 标签）")
                    .define("resultItem", defaultResult);
            // The config text limits patterns to three rows of three characters, with spaces for
            // empty cells. The validator checks only that each element is a String.
            this.pattern = B.comment("有序合成的摆放图案（最多 3 行，每行最多 3 个字符；空格表示该格留空）")
                    .defineList("pattern", defaultPattern, o -> o instanceof String);
            // Each element is expected to look like "C=namespace:item", but only the String type
            // is checked.
            this.keys = B.comment("有序合成的字符映射，格式 \"字符=物品ID\"")
                    .defineList("keys", defaultKeys, o -> o instanceof String);
            // Uses defineListAllowEmpty with an empty default, so an empty list is valid here even
            // though pattern and keys are declared with defineList.
            this.ingredients = B.comment("无序合成的材料列表（仅当 shapeless = true 时生效）")
                    .defineListAllowEmpty("ingredients", List.of(), o -> o instanceof String);
        }

        /**
         * Returns the id captured at construction; it never reads the config.
         */
        public String effectId() {
            return effectId;
        }

        public boolean enabled() {
            return enabled.get();
        }

        public boolean shapeless() {
            return shapeless.get();
        }

        public String resultItem() {
            return resultItem.get();
        }

        /**
         * Returns an unmodifiable copy, or an empty list if the handle yields null; the same
         * pattern is used for keys and ingredients.
         */
        public List<String> pattern() {
            List<? extends String> raw = pattern.get();
            return raw == null ? List.of() : List.copyOf(raw);
        }

        public List<String> keys() {
            List<? extends String> raw = keys.get();
            return raw == null ? List.of() : List.copyOf(raw);
        }

        public List<String> ingredients() {
            List<? extends String> raw = ingredients.get();
            return raw == null ? List.of() : List.copyOf(raw);
        }
    }

    /**
     * Final and assigned exactly once in the static block, after every handle has been declared on
     * the builder.
     */
    public static final ModConfigSpec SPEC;

    static {
        // Each define method pushes and pops its own top-level section. This order sets the file
        // layout: damage, sa, entities, se, loot, recipe, vfx.
        defineDamage();
        defineSa();
        defineEntities();
        defineSe();
        defineLoot();
        defineRecipes();
        defineVfx();
        // Built last, so every key declared above, including those created inside RecipeEntry
        // constructors, is part of the spec.
        SPEC = B.build();
    }

    /**
     * Private and empty, so the class is used only through its static members.
     */
    private SlashExpansionConfig() {
    }
}
