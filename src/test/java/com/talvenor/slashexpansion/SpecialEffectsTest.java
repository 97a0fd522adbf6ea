/*
 * Equips blades carrying each of the 12 special effects and checks what each does to its holder
 * and to what it hits, under the default config. It then pins down the edge rules of the admin
 * removal guard, the health drain and the durability refund. The harness's run() returns each
 * command's output text, and some tests search that text for marker strings that tell whether
 * damage or an effect was applied. Bonus damage is read off the target's remaining health after
 * one hit.
 */
package com.talvenor.slashexpansion;

import static com.talvenor.slashexpansion.GameTestSupport.player;
import static com.talvenor.slashexpansion.GameTestSupport.run;
import static com.talvenor.slashexpansion.GameTestSupport.summon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talvenor.slashexpansion.util.AdminProtection;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The 12 special effects with default config; a plain hit does 1 (player) + 4 (blade base) = 5. */
class SpecialEffectsTest {
    @BeforeAll
    static void start() throws Exception {
        GameTestSupport.boot("special-effects", null);
    }

    @BeforeEach
    void clean() {
        GameTestSupport.reset();
        // The 20 ticks give the periodic check time to drop what the previous blade applied.
        run("tick 20"); // empty-handed: every effect's periodic check drops what an earlier test left
    }

    private static double speed() {
        // Speed with all modifiers applied; the assertions take 0.1 as the plain value.
        return player().getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    private static ISlashBladeState blade() {
        // Throws if the held item has no blade state, so it is only called while a blade is held.
        return BladeStateAccess.of(player().getMainHandItem()).orElseThrow();
    }

    private static int count(String text, String part) {
        // split treats part as a regular expression, and the limit -1 keeps trailing empty pieces
        // so that a match at the very end still counts.
        return text.split(part, -1).length - 1;
    }

    @Test
    void windGodPowerBoostsJumpSpeedAndFlightBlocksFallsAndStopsWithAStick() {
        // Five ticks let the periodic holder check apply its boosts.
        run("blade se=wind_god_power", "tick 5");
        assertEquals(2, player().getEffect(MobEffects.JUMP).getAmplifier()); // jumpAmplifier 2
        assertEquals(0.2, speed(), 1e-6); // 0.1 + 0.1 * moveSpeedMultiplier 1.0
        assertEquals(0.125F, player().getAbilities().getFlyingSpeed(), 1e-6F); // 0.05 * 2.5
        // With the blade held, fall damage misses, as read from the command output.
        assertTrue(run("hurt fall 10").contains("未命中"));
        // Swapping to a stick drops the blade; after five ticks both speeds are back to their
        // plain values and falls hurt again.
        run("hold minecraft:stick", "tick 5");
        assertEquals(0.1, speed(), 1e-6);
        assertEquals(0.05F, player().getAbilities().getFlyingSpeed(), 1e-6F);
        assertTrue(run("hurt fall 10").contains("命中，"));
    }

    @Test
    void frostGlowAddsFreezeDamageAndSlownessAndItsHolderIgnoresFreezing() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        run("blade se=frost_glow", "hit " + zombie.getId());
        // The bonus is max(3.75, 4) = 4.
        assertEquals(11F, zombie.getHealth()); // 20 - 5 - max(5 * 0.75, minBonusDamage 4)
        assertEquals(4, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getAmplifier()); // slowAmplifier 4
        assertEquals(60, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration()); // slowDuration 60
        run("hurt freeze 5");
        // The holder takes no freeze damage.
        assertEquals(20F, player().getHealth());
    }

    @Test
    void transcendentWillRaisesEnchantmentsOnceAndMultipliesDamage() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        // Two separate ticks; Power ends at 7 rather than 12, which shows the boost applies once
        // and not on every tick.
        run("blade se=transcendent_will power=2", "tick 1", "tick 1");
        ItemStack held = player().getMainHandItem();
        assertEquals(7, held.getEnchantments().getLevel(player().level().registryAccess().holderOrThrow(Enchantments.POWER))); // 2 + enchantBoost 5, once
        run("hit " + zombie.getId());
        float dealt = 20F - zombie.getHealth();
        // Both values are accepted, since the hit may or may not be a critical one.
        assertTrue(dealt == 7.5F || dealt == 9.5F, "dealt " + dealt); // 5 * 1.5, or + crit 0.5 * 4
    }

    @Test
    void abyssWhisperCursesItsLowLevelHolderAndWhatItHits() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        // Only the unluck and wither half of the curse applies.
        run("xp 100", "blade se=abyss_whisper", "tick 40"); // above highLevelThreshold 99: unluck + wither only
        assertEquals(2, player().getEffect(MobEffects.UNLUCK).getAmplifier());
        assertNull(player().getEffect(MobEffects.BLINDNESS));
        // Dropping to 99 and waiting another 40 ticks adds blindness, confusion and hunger.
        run("xp 99", "tick 40"); // at the threshold: all five
        for (var effect : List.of(MobEffects.BLINDNESS, MobEffects.CONFUSION, MobEffects.HUNGER, MobEffects.WITHER)) {
            assertTrue(player().hasEffect(effect), effect.toString());
        }
        run("hit " + zombie.getId());
        assertEquals(9, zombie.getEffect(MobEffects.WITHER).getAmplifier()); // targetWitherAmplifier 9
        assertEquals(4, zombie.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertEquals(240, zombie.getEffect(MobEffects.MOVEMENT_SLOWDOWN).getDuration());
        assertTrue(zombie.hasEffect(MobEffects.BLINDNESS) && zombie.hasEffect(MobEffects.DIG_SLOWDOWN));
    }

    @Test
    void voidPowerClearsHarmfulEffectsWhenHurtAndAddsVoidDamage() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        // A generic hurt of 1 sets off the cleanse of the poison applied just before it.
        run("blade se=void_power", "effect minecraft:poison 100", "effect minecraft:speed 100", "hurt generic 1");
        assertFalse(player().hasEffect(MobEffects.POISON));
        assertTrue(player().hasEffect(MobEffects.MOVEMENT_SPEED)); // only harmful effects go
        // Out-of-world damage misses the holder.
        assertTrue(run("hurt fell_out_of_world 5").contains("未命中"));
        run("hit " + zombie.getId());
        // The bonus is max(5, 9) = 9.
        assertEquals(6F, zombie.getHealth()); // 20 - 5 - max(5 * 1.0, minBonusDamage 9)
        assertEquals(600, zombie.getEffect(MobEffects.BLINDNESS).getDuration());
    }

    @Test
    void adminAtOp4IsUntouchableAndKillsAroundTheStruckMobBelowOp4ItOnlyWarnsOncePerCooldown() {
        LivingEntity struck = summon("zombie", 0, 0, 2), near = summon("zombie", 2, 0, 3), far = summon("zombie", 0, 0, 6);
        // One tick grants flight and resistance 255 to a holder at op level 4.
        run("blade se=admin", "tick 1");
        assertTrue(player().getAbilities().mayfly);
        assertEquals(255, player().getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        // Neither the killing hurt nor the wither gets through, read from the combined output of
        // both commands.
        assertTrue(run("hurt generic_kill 1000", "effect minecraft:wither 100").contains("minecraft:wither：未施加"));
        assertEquals(20F, player().getHealth());
        run("hit " + struck.getId());
        assertTrue(struck.isDeadOrDying() && near.isDeadOrDying()); // near is within instaKillRadius 3 of the struck box
        assertFalse(far.isDeadOrDying()); // 4 blocks beyond it

        // At op 0, 200 ticks produce exactly one warning, because the cooldown holds back the
        // rest.
        assertEquals(1, count(run("op 0", "tick 200"), "权限不足")); // messageCooldownTicks 200
        // The cooldown has run out, so this next tick warns again.
        assertEquals(1, count(run("tick 1"), "权限不足"));
        // Below op 4, flight is taken away and damage and effects apply again.
        assertFalse(player().getAbilities().mayfly);
        assertTrue(run("effect minecraft:wither 100").contains("已施加"));
        run("hurt generic 5");
        assertEquals(15F, player().getHealth());
    }

    @Test
    void flameHeartIgnitesTargetsIgnoresFireAndSpeedsUpInTheNether() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        run("blade se=flame_heart", "hit " + zombie.getId());
        assertEquals(100, zombie.getRemainingFireTicks()); // igniteSeconds 5 * 20
        run("hurt in_fire 5");
        // Fire damage leaves the holder unhurt.
        assertEquals(20F, player().getHealth());
        // In the nether, 20 ticks let the periodic check add the speed bonus.
        run("dim the_nether", "tick 20");
        assertEquals(0.12, speed(), 1e-6); // 0.1 + 0.1 * netherSpeedBonus 0.2
    }

    @Test
    void voidWalkerSpeedsUpInTheEndHitsEndermenHarderAndHoversOverAir() {
        run("blade se=void_walker", "dim the_end", "tick 20");
        assertEquals(0.13, speed(), 1e-6); // 0.1 + 0.1 * endSpeedBonus 0.3
        LivingEntity enderman = summon("enderman", 0, 0, 2);
        run("hit " + enderman.getId());
        assertEquals(30F, enderman.getHealth()); // 40 - 5 * endermanDamageMultiplier 2
        run("tp 0 10 0", "tick 20");
        assertTrue(player().getY() > 5, "y " + player().getY()); // a free fall from 10 lands within 20 ticks
        run("dim overworld", "tick 1");
        // Back in the overworld, the end bonus is gone after one tick.
        assertEquals(0.1, speed(), 1e-6);
    }

    @Test
    void temperedSoulRepairsOnKillsAndRefinesEveryTenKillsForProudSouls() {
        // The blade starts with 10 points of damage and 250 proud souls.
        run("blade se=tempered_soul damage=10 souls=250", "tick 1");
        // Each pass summons a fresh zombie and kills it, ten times in all.
        for (int i = 0; i < 10; i++) run("kill " + summon("zombie", 0, 0, 2).getId());
        assertEquals(0, player().getMainHandItem().getDamageValue()); // 10 - 10 kills * durabilityPerKill 1
        // The refine happens on the next tick after the kills.
        run("tick 1");
        assertEquals(1, blade().getRefine()); // 10 kills = killsPerRefine
        assertEquals(160, blade().getProudSoulCount()); // 250 + 10 from kills - proudSoulCost 100
    }

    @Test
    void grimReapersPactDrainsLowHealthAndRaisesDamage() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        run("blade se=grim_reapers_pact", "health 6", "tick 40");
        // Forty ticks drain twice, taking 6 down to 4.
        assertEquals(4F, player().getHealth()); // 6 <= 20 * 0.3; 1 per 20 ticks
        run("hit " + zombie.getId());
        // 5 × 1.5 = 7.5 is taken.
        assertEquals(12.5F, zombie.getHealth()); // 20 - 5 * (1 + 0.5)
    }

    @Test
    void elvenBlessingSpeedsUpByDayStrikesHarderByNightAndBlocksPoison() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        run("blade se=elven_blessing", "tick 20");
        assertEquals(0.12, speed(), 1e-6); // 0.1 + 0.1 * daySpeedBonus 0.2
        // Poison fails to apply while the blessing is held.
        assertTrue(run("effect minecraft:poison 100").contains("未施加"));
        // At night the day speed bonus is gone and the attack bonus takes its place: 5 × 1.3 =
        // 6.5.
        run("time night", "tick 20", "hit " + zombie.getId());
        assertEquals(0.1, speed(), 1e-6);
        assertEquals(13.5F, zombie.getHealth()); // 20 - 5 * (1 + nightAttackBonus 0.3)
    }

    @Test
    void dragonSoulResonanceUnlocksOnADragonKillAndThenRaisesDamage() {
        LivingEntity zombie = summon("zombie", 0, 0, 2);
        run("blade se=dragon_soul_resonance", "kill " + summon("ender_dragon", 0, 0, 20).getId());
        // The unlock is stored as a byte flag in the state that status prints.
        assertTrue(run("status").contains("DragonSoulResonanceUnlocked:1b"));
        run("hit " + zombie.getId());
        float dealt = 20F - zombie.getHealth();
        // 5 * (1 + permanentAttackBonus 0.1); the 5% breath adds max(minDamage 10, 5) * 1.0
        assertTrue(dealt == 5.5F || dealt == 15.5F, "dealt " + dealt);
    }

    // ---- rules the effects rest on ----

    @Test
    void adminRemovalGuardHoldsBackEightRemovalsPerTickThenLetsOneThrough() {
        run("blade se=admin");
        // Eight removal attempts within one tick are all blocked.
        for (int i = 0; i < 8; i++) assertTrue(AdminProtection.shouldBlockRemoval(player()), "attempt " + (i + 1));
        assertFalse(AdminProtection.shouldBlockRemoval(player())); // the 9th in the same tick
        run("tick 1");
        assertTrue(AdminProtection.shouldBlockRemoval(player())); // counter resets with the tick
        run("op 3");
        assertFalse(AdminProtection.shouldBlockRemoval(player())); // below permissionLevel 4
    }

    @Test
    void grimReapersPactDrainNeverTakesTheLastHealthPoint() {
        // A hundred ticks would drain 5 at one per 20 ticks, yet health stops at 1.
        run("blade se=grim_reapers_pact", "health 2", "tick 100");
        assertEquals(1F, player().getHealth());
    }

    @Test
    void temperedSoulCarriesFractionalRefundsOverToTheNextLoss() {
        run("blade se=tempered_soul", "tick 1");
        // The damage is set directly rather than by a hit, and the next tick's check refunds half
        // of the durability newly lost.
        player().getMainHandItem().setDamageValue(3);
        run("tick 1");
        assertEquals(2, player().getMainHandItem().getDamageValue()); // 3 lost * 0.5 = 1.5: 1 back, 0.5 kept
        // This is 1 more point lost (2 to 3); half of it plus the 0.5 kept earlier makes a whole
        // point back.
        player().getMainHandItem().setDamageValue(3);
        run("tick 1");
        assertEquals(2, player().getMainHandItem().getDamageValue()); // 0.5 + 1 * 0.5 = 1: 1 back
    }
}
