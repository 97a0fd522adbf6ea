/*
 * Runs a server-side fire attack that damages and ignites every valid living entity in a box
 * around the attacker. doSlash gathers targets, plays the effect before any damage, then applies
 * the scaled damage to each target, multiplied again for a fixed set of nether mobs, and sets each
 * on fire for the configured seconds.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.vfx.SaVfx;

import java.util.List;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.monster.hoglin.Hoglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Inferno {

    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        int range = SlashExpansionConfig.Sa.Inferno.radius();
        AABB aabb = player.getBoundingBox().inflate(range);
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, aabb,
                e -> e != player && e.isAlive() && !e.isSpectator()
                        && TargetSelector.test.test(player, e));

        SaVfx.inferno(player, targets, range);

        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.Inferno.damageMultiplier());
        float netherMultiplier = SlashExpansionConfig.Sa.Inferno.netherDamageMultiplier();
        int fireSeconds = SlashExpansionConfig.Sa.Inferno.fireSeconds();

        for (LivingEntity target : targets) {
            float targetDamage = finalDamage;
            // Only these five classes and their subclasses count; other creatures take the normal
            // damage. Example: 20 damage with a 0.5 multiplier deals 10 to a Piglin.
            boolean isNetherMob = target instanceof Piglin
                    || target instanceof Hoglin
                    || target instanceof Zoglin
                    || target instanceof Strider
                    || target instanceof MagmaCube;
            if (isNetherMob) {
                targetDamage *= netherMultiplier;
            }
            // The hit uses the mob attack source even when the attacker is a player, and ignition
            // follows whether or not the hurt call landed.
            target.hurt(player.damageSources().mobAttack(player), targetDamage);
            target.igniteForSeconds(fireSeconds);
        }
    }
}
