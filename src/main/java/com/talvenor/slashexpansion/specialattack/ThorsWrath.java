/*
 * Strikes random eligible entities near the caster with lightning damage and slowness, and can
 * stop them from dealing damage for a while. doSlash writes each struck target's paralysis end
 * time into a shared map keyed by UUID. The incoming-damage handler reads that map to cancel
 * damage whose source entity is still paralyzed, and removes entries that have expired.
 */
package com.talvenor.slashexpansion.specialattack;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.vfx.SaVfx;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "slashexpansion")
public class ThorsWrath {

    // 被麻痹实体的 UUID -> 麻痹结束的游戏时间
    private static final Map<UUID, Long> PARALYZED_UNTIL = new ConcurrentHashMap<>();

    public static void doSlash(LivingEntity player, boolean critical, double damage) {
        if (player.level().isClientSide()) return;

        Level world = player.level();

        int range = SlashExpansionConfig.Sa.ThorsWrath.searchRange();
        // Inflating the caster's box searches a cube, not a sphere, so targets in the corners can
        // lie farther than the range.
        AABB aabb = player.getBoundingBox().inflate(range);
        List<LivingEntity> targets = world.getEntitiesOfClass(LivingEntity.class, aabb, e ->
            e != player && e.isAlive() && !e.isSpectator() && TargetSelector.test.test(player, e)
        );
        // With no targets the skill does nothing at all, not even its visual effect.
        if (targets.isEmpty()) return;

        // VFX 开场
        SaVfx.thorsWrath(player, targets);

        // 雷击与麻痹
        int boltCount = SlashExpansionConfig.Sa.ThorsWrath.boltCount();
        float finalDamage = (float) (damage * SlashExpansionConfig.Sa.ThorsWrath.damageMultiplier());
        int duration = SlashExpansionConfig.Sa.ThorsWrath.paralysisDuration();
        int amplifier = SlashExpansionConfig.Sa.ThorsWrath.paralysisAmplifier();
        boolean disableAttacks = SlashExpansionConfig.Sa.ThorsWrath.disableAttacks();
        long now = world.getGameTime();

        for (int i = 0; i < boltCount; i++) {
            // Targets are picked with replacement, so with 5 bolts and 2 targets one target may
            // take all five and the other none.
            LivingEntity target = targets.get(world.random.nextInt(targets.size()));

            // 召唤闪电（可配置为纯视觉）
            LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(world);
            // The damage below is applied directly, so it lands even if the bolt entity could not
            // be created.
            if (bolt != null) {
                bolt.moveTo(target.getX(), target.getY(), target.getZ());
                if (SlashExpansionConfig.Sa.ThorsWrath.visualOnly()) bolt.setVisualOnly(true);
                if (player instanceof ServerPlayer sp) bolt.setCause(sp);
                world.addFreshEntity(bolt);
            }

            // 强制重置无敌帧，确保同一目标的多次雷击都能造成伤害
            target.invulnerableTime = 0;

            // 造成雷击伤害
            target.hurt(world.damageSources().lightningBolt(), finalDamage);

            // 施加缓慢
            target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, duration, amplifier, false, false, false));

            // 麻痹：禁止攻击
            if (disableAttacks) {
                // Every strike sets the end time to the tick read before the loop plus the
                // slowness duration, so paralysis and slowness last equally long.
                PARALYZED_UNTIL.put(target.getUUID(), now + duration);
            }
        }
    }

    // 攻击者处于麻痹期间时取消其造成的伤害，过期后清理缓存
    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (!SlashExpansionConfig.Sa.ThorsWrath.disableAttacks()) return;
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof LivingEntity la)) return;
        Long until = PARALYZED_UNTIL.get(la.getUUID());
        if (until == null) return;
        // 过期则清理并不限制
        if (la.level().getGameTime() > until) {
            PARALYZED_UNTIL.remove(la.getUUID());
            return;
        }
        // Canceling drops the whole hit, whatever kind of damage the paralyzed entity was dealing.
        event.setCanceled(true);
    }
}
