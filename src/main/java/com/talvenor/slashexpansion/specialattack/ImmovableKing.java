/*
 * Two-phase slash art: doSlash on the server slows the user and records a Cast keyed by the user's
 * UUID in CASTS. While that entry exists, the damage handler cancels every incoming hit on the
 * user, and the post level tick releases the cast once game time reaches its end, hitting targets
 * around the user and removing the entry.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.vfx.SaVfx;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

@EventBusSubscriber(modid = "slashexpansion")
public class ImmovableKing {

    // 施放者的 UUID -> 本次蓄势（结束时间、伤害、半径）
    private static final Map<UUID, Cast> CASTS = new ConcurrentHashMap<>();

    /**
     * Holds the user entity, so the release is centred where the user stands at that moment; until
     * is an absolute game time in ticks.
     */
    private record Cast(LivingEntity user, long until, float damage, int radius) {}

    /**
     * The user stands still and takes no damage for durationTicks, then the release hits every
     * valid target within radius.
     */
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        int duration = SlashExpansionConfig.Sa.ImmovableKing.durationTicks();
        int radius = SlashExpansionConfig.Sa.ImmovableKing.radius();
        // For example, base damage 20 with multiplier 1.5 gives 30 per target at release.
        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.ImmovableKing.damageMultiplier());

        // 蓄势：定身并免疫伤害
        SaVfx.immovableKingCast(player, duration);
        // Not ambient, no particles and no icon; how close to a standstill the user gets depends
        // on immobilizeAmplifier.
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration,
                SlashExpansionConfig.Sa.ImmovableKing.immobilizeAmplifier(), false, false, false));
        // A new cast replaces any earlier one. Times are in ticks.
        CASTS.put(player.getUUID(), new Cast(player, world.getGameTime() + duration, finalDamage, radius));
    }

    /**
     * Releases each cast whose time is up, after its level's tick. This runs outside the VFX
     * scheduler's loop, so the release may schedule its own VFX.
     */
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        CASTS.values().removeIf(cast -> {
            LivingEntity player = cast.user();
            // Each level's tick checks only casts whose user is in that level now, so a user who
            // changed dimension is released by the new level's tick.
            if (player.level() != event.getLevel() || player.level().getGameTime() < cast.until()) return false;
            // 释放：对周围造成范围伤害，目标在此时重新搜索
            if (player.isAlive()) {
                SaVfx.immovableKingRelease(player, cast.radius());
                // The box is not narrowed by distance, so a target near a corner can be farther
                // than radius from the user.
                AABB aabb = player.getBoundingBox().inflate(cast.radius());
                List<LivingEntity> targets = player.level().getEntitiesOfClass(LivingEntity.class, aabb,
                        e -> e != player && e.isAlive() && !e.isSpectator()
                                && TargetSelector.test.test(player, e));
                // The normal attack source: playerAttack for players, mobAttack otherwise.
                DamageSource source = player instanceof Player actualPlayer
                        ? player.damageSources().playerAttack(actualPlayer)
                        : player.damageSources().mobAttack(player);
                for (LivingEntity target : targets) {
                    target.invulnerableTime = 0;
                    target.hurt(source, cast.damage());
                }
            }
            // Every due cast is dropped, released or not, so a dead or removed user loses both the
            // cast and its damage immunity.
            return true;
        });
    }

    // 蓄势期间（释放之前）取消施放者受到的一切伤害
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (CASTS.containsKey(event.getEntity().getUUID())) {
            event.setCanceled(true);
        }
    }
}
