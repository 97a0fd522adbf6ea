/*
 * Runs a server-side area attack that hits every valid living entity in a box around the attacker
 * with magic damage and applies slowness, weakness and mining fatigue, all sized by config.
 * doSlash collects targets first, sends snow particles from the server so nearby clients see them,
 * then scales the given damage and applies the hit and effects to each target in list order.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;

import java.util.List;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class FrostDomain {

    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        int range = SlashExpansionConfig.Sa.FrostDomain.radius();
        // The box extends radius blocks on every side of the attacker's own bounding box, so its
        // corners reach farther than radius.
        AABB aabb = player.getBoundingBox().inflate(range);
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, aabb,
                e -> e != player && e.isAlive() && !e.isSpectator()
                        && TargetSelector.test.test(player, e));

        // The client-side return above leaves a server level here; the pattern match gives access
        // to sendParticles.
        if (world instanceof ServerLevel serverLevel) {
            // The spread arguments scale with range so the snow covers roughly the affected area;
            // the last value is particle speed.
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE,
                    player.getX(), player.getY() + 1.0, player.getZ(),
                    60, range * 0.6, 1.5, range * 0.6, 0.02);
            serverLevel.sendParticles(ParticleTypes.ITEM_SNOWBALL,
                    player.getX(), player.getY() + 0.5, player.getZ(),
                    20, range * 0.4, 0.4, range * 0.4, 0.05);
        }

        // Example: 10 base damage with a 1.5 multiplier gives 15 per target.
        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.FrostDomain.damageMultiplier());
        for (LivingEntity target : targets) {
            // Effects are added after the hurt call whether or not that damage landed.
            target.hurt(player.damageSources().magic(), finalDamage);
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                    SlashExpansionConfig.Sa.FrostDomain.slowDuration(),
                    SlashExpansionConfig.Sa.FrostDomain.slowAmplifier()));
            target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS,
                    SlashExpansionConfig.Sa.FrostDomain.weaknessDuration(),
                    SlashExpansionConfig.Sa.FrostDomain.weaknessAmplifier()));
            target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN,
                    SlashExpansionConfig.Sa.FrostDomain.digSlowDuration(),
                    SlashExpansionConfig.Sa.FrostDomain.digSlowAmplifier()));
        }
    }
}
