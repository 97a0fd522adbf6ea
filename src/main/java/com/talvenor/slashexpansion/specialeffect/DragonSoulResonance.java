/*
 * Gives a SlashBlade carrying this special effect two damage boosts. When a player kills the Ender
 * Dragon with the blade in the main hand, a boolean is written into the blade's custom data. From
 * then on, every incoming-damage event whose source entity is that player, holding that unlocked
 * blade, is scaled up by a configured bonus. Separately, each server-side SlashBlade hit can roll
 * a chance to deal dragon-breath damage to living entities around the target. The unlock flag on
 * the item stack is the only state carried between these handlers.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;
import com.talvenor.slashexpansion.util.DamageCalculator;

import java.util.List;
import java.util.Random;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * SE: 屠龙者的魂鸣
 *
 * 阶段1（解锁）：击杀末影龙 → 刃上永久标记解锁，攻击力按配置永久提升
 * 阶段2（吐息）：攻击后按配置概率对目标附近范围发动"龙息雾"
 *               伤害=自身攻击力 × 配置倍率
 */
@EventBusSubscriber(modid = "slashexpansion")
public class DragonSoulResonance extends SpecialEffect {

    /**
     * Boolean key inside the blade's CUSTOM_DATA tag, written by markUnlocked and read by
     * isUnlocked.
     */
    private static final String UNLOCK_KEY = "DragonSoulResonanceUnlocked";
    private static final Random RANDOM = new Random();

    public DragonSoulResonance() {
        super(0, true, false);
    }

    // ─── 工具方法 ────────────────────────────────────────────────────────────

    private static boolean bladeHasSE(ItemStack blade) {
        // Items that are not SlashBlades, or have no blade state, count as lacking the effect.
        if (!(blade.getItem() instanceof ItemSlashBlade)) return false;
        return BladeStateAccess.of(blade).map(state ->
                state.hasSpecialEffect(
                        SlashExpansionSpecialEffectsRegistry.DRAGON_SOUL_RESONANCE
                                .getKey()
                                .location()
                )
        ).orElse(false);
    }

    // ─── 阶段1：击杀末影龙解锁永久攻击加成 ─────────────────────────────────

    @SubscribeEvent
    public static void onDragonDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof EnderDragon)) return;
        // Only a player who is the source entity of the killing blow can unlock, and only the
        // main-hand item at that moment is marked.
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        ItemStack blade = player.getMainHandItem();
        if (!bladeHasSE(blade)) return;
        markUnlocked(blade);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        ItemStack blade = player.getMainHandItem();
        if (!bladeHasSE(blade)) return;
        // Items without the flag skip the bonus, so the damage is left unchanged.
        if (!isUnlocked(blade)) return;
        double bonus = SlashExpansionConfig.Se.DragonSoulResonance.permanentAttackBonus();
        // Multiplies rather than adds. For example, with a bonus of 0.2, a 10-point hit becomes 10
        // × 1.2 = 12.
        event.setAmount(event.getAmount() * (float)(1.0 + bonus));
    }

    // ─── 阶段2：攻击后概率发动龙息雾 AOE ──────────────────────────────────

    @SubscribeEvent
    public static void onHitEntity(SlashBladeEvent.HitEvent event) {
        boolean hasSE = event.getSlashBladeState().hasSpecialEffect(
                SlashExpansionSpecialEffectsRegistry.DRAGON_SOUL_RESONANCE
                        .getKey()
                        .location()
        );
        if (!hasSE) return;
        LivingEntity user = event.getUser();

        if (user.level().isClientSide()) return;
        // nextFloat is in [0,1), so a chance of 0.25 proceeds on about a quarter of hits. A chance
        // of 1 or more always proceeds, and 0 or less never does.
        if (RANDOM.nextFloat() >= SlashExpansionConfig.Se.DragonSoulResonance.breathChance()) return;

        LivingEntity target = event.getTarget();
        Level world = user.level();

        double radius = SlashExpansionConfig.Se.DragonSoulResonance.breathRadius();
        float damage = DamageCalculator.calculateDamage(user, event.getBlade())
                * SlashExpansionConfig.Se.DragonSoulResonance.breathDamageMultiplier();

        // The area is centred on the struck target, not the user. The target itself is also hit if
        // it passes the filter below.
        AABB aabb = target.getBoundingBox().inflate(radius);
        List<LivingEntity> victims = world.getEntitiesOfClass(
                LivingEntity.class, aabb,
                e -> e != user && e.isAlive() && !e.isSpectator()
                        && TargetSelector.test.test(user, e)
        );

        for (LivingEntity victim : victims) {
            // Clearing invulnerability frames lets the breath land even on an entity just damaged
            // by the slash, which would otherwise absorb it.
            victim.invulnerableTime = 0;
            victim.hurt(user.damageSources().dragonBreath(), damage);
        }

        if (world instanceof ServerLevel serverLevel) {
            // Forty particles spread over 60% of the radius horizontally, centred half a block
            // above the target's position.
            serverLevel.sendParticles(ParticleTypes.DRAGON_BREATH,
                    target.getX(), target.getY() + 0.5, target.getZ(),
                    40, radius * 0.6, 0.8, radius * 0.6, 0.2);
        }
    }

    // ─── 持久状态读写 ─────────────────────────────────────────────────────────

    private static boolean isUnlocked(ItemStack blade) {
        // A stack with no custom data falls back to the empty tag, where getBoolean reads false.
        return blade.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY)
                .copyTag().getBoolean(UNLOCK_KEY);
    }

    private static void markUnlocked(ItemStack blade) {
        // Works on a copy of the existing tag, so other keys are preserved. Setting a new
        // component writes the change back onto the stack.
        CompoundTag tag = blade.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putBoolean(UNLOCK_KEY, true);
        blade.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
