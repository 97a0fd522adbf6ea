/*
 * Performs a server-side special attack that spends part of the attacker's health and turns the
 * health actually lost into extra damage against targets in front of it. doSlash lowers health
 * first, reads the held blade's refine level to scale the conversion, gathers targets in a box
 * around the attacker filtered by isInFront, and hits each with normal attack damage and then the
 * converted damage under a custom damage type. It always finishes by playing the visual effect,
 * even when there are no targets.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.SlashExpansion;
import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.vfx.SaVfx;

import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BloodMoonSlash {
    /**
     * The damage type must exist in the damage type registry, since doSlash looks it up with
     * getHolderOrThrow.
     */
    public static final ResourceKey<DamageType> BLOOD_MOON_DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE, SlashExpansion.prefix("blood_moon_slash"));

    public static void doSlash(LivingEntity player, boolean critical, double baseDamage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        float currentHealth = player.getHealth();
        float costPercent = SlashExpansionConfig.Sa.BloodMoonSlash.healthCostPercent();
        float minHealth = SlashExpansionConfig.Sa.BloodMoonSlash.minHealthAfterCost();
        // New health is the percentage cut but never below the floor and never above current
        // health, so an attacker already under the floor loses nothing. Example: 20 health, 30%
        // cost, floor 4 gives max(4, 14) = 14; at 3 health it gives min(3, max(4, 2.1)) = 3.
        float newHealth = Math.min(currentHealth, Math.max(minHealth, currentHealth * (1 - costPercent)));
        // Only health really removed counts, so this is 0 when the floor blocks the cost.
        float consumed = Math.max(0.0F, currentHealth - newHealth);
        player.setHealth(newHealth);

        int refine = 0;
        ItemStack blade = player.getMainHandItem();
        if (blade.getItem() instanceof ItemSlashBlade) {
            // Refine stays 0 if the main hand holds no SlashBlade or the stack has no blade state.
            refine = BladeStateAccess.of(blade).map(ISlashBladeState::getRefine).orElse(0);
        }

        // Each refine level adds refineScalingPerLevel to a base factor of 1. Example: 6 consumed,
        // 2.0 per health, refine 5 at 0.1 per level gives 6 × 2.0 × 1.5 = 18.
        float conversion = consumed * SlashExpansionConfig.Sa.BloodMoonSlash.damagePerHealth()
                * (1.0F + refine * SlashExpansionConfig.Sa.BloodMoonSlash.refineScalingPerLevel());

        int range = SlashExpansionConfig.Sa.BloodMoonSlash.range();
        // inflate grows the bounding box by range on every side, so the search area is a box, not
        // a sphere; isInFront then keeps only its front side.
        AABB aabb = player.getBoundingBox().inflate(range);
        Vec3 look = player.getLookAngle();
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, aabb,
                e -> e != player && e.isAlive() && !e.isSpectator()
                        && TargetSelector.test.test(player, e)
                        && isInFront(player, e, look));

        // Damage is only dealt with at least one target and something to deal; health has been
        // spent either way.
        if (!targets.isEmpty() && (baseDamage > 0 || conversion > 0.0F)) {
            Holder<DamageType> holder = world.registryAccess()
                    .registryOrThrow(Registries.DAMAGE_TYPE)
                    .getHolderOrThrow(BLOOD_MOON_DAMAGE);
            DamageSource convertedSource = new DamageSource(holder, player);
            // Base damage uses the normal attack source (playerAttack for players, mobAttack otherwise).
            DamageSource normalSource = player instanceof Player actualPlayer
                    ? player.damageSources().playerAttack(actualPlayer)
                    : player.damageSources().mobAttack(player);

            for (LivingEntity target : targets) {
                // Reset invulnerableTime so both hits land — hurt() ignores damage lower than the
                // recent max while iframes are active, which would nuke the converted-damage hit.
                if (baseDamage > 0) {
                    target.invulnerableTime = 0;
                    target.hurt(normalSource, (float) baseDamage);
                }
                if (conversion > 0.0F) {
                    target.invulnerableTime = 0;
                    target.hurt(convertedSource, conversion);
                }
            }
        }

        SaVfx.bloodMoonSlash(player, targets, range);
    }

    /**
     * Measures from the attacker's eyes to the target's vertical centre; a positive dot product
     * with the unit look vector means the target lies within 90 degrees of where the attacker
     * faces.
     */
    private static boolean isInFront(LivingEntity player, LivingEntity target, Vec3 look) {
        Vec3 toTarget = target.position().add(0, target.getBbHeight() * 0.5, 0)
                .subtract(player.getEyePosition());
        // A near-zero vector cannot be normalized, so a target at that exact point counts as in
        // front.
        if (toTarget.lengthSqr() < 1.0E-4) return true;
        return toTarget.normalize().dot(look) > 0.0;
    }
}
