package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.vfx.SaVfx;
import com.talvenor.slashexpansion.vfx.Vfx;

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

@EventBusSubscriber(modid = "slashexpansion")
public class ImmovableKing {

    // 施放者的 UUID -> 免疫结束的游戏时间
    private static final Map<UUID, Long> IMMUNE_UNTIL = new ConcurrentHashMap<>();

    /**
     * The user stands still and takes no damage for durationTicks, then the release hits every
     * valid target within radius.
     */
    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();
        int duration = SlashExpansionConfig.Sa.ImmovableKing.durationTicks();
        int radius = SlashExpansionConfig.Sa.ImmovableKing.radius();
        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.ImmovableKing.damageMultiplier());

        // 蓄势：定身并免疫伤害
        SaVfx.immovableKingCast(player, duration);
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration,
                SlashExpansionConfig.Sa.ImmovableKing.immobilizeAmplifier(), false, false, false));
        // A new cast replaces any earlier end time. Both values are in ticks.
        IMMUNE_UNTIL.put(player.getUUID(), world.getGameTime() + duration);

        // 释放：持续时间结束时对周围造成范围伤害，目标在此时重新搜索
        Vfx.playUncapped(world, duration, (level, age) -> {
            if (player.isAlive()) {
                SaVfx.immovableKingRelease(player, radius);
                AABB aabb = player.getBoundingBox().inflate(radius);
                List<LivingEntity> targets = player.level().getEntitiesOfClass(LivingEntity.class, aabb,
                        e -> e != player && e.isAlive() && !e.isSpectator()
                                && TargetSelector.test.test(player, e));
                // The normal attack source: playerAttack for players, mobAttack otherwise.
                DamageSource source = player instanceof Player actualPlayer
                        ? player.damageSources().playerAttack(actualPlayer)
                        : player.damageSources().mobAttack(player);
                for (LivingEntity target : targets) {
                    target.invulnerableTime = 0;
                    target.hurt(source, finalDamage);
                }
            }
            return false; // one-shot
        });
    }

    // 免疫期间取消施放者受到的一切伤害，过期后清理缓存
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        Long until = IMMUNE_UNTIL.get(entity.getUUID());
        if (until == null) return;
        // 过期则清理并不限制
        if (entity.level().getGameTime() > until) {
            IMMUNE_UNTIL.remove(entity.getUUID());
            return;
        }
        event.setCanceled(true);
    }
}
