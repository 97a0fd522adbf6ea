/*
 * A blade special effect that both afflicts its wielder and weakens whatever the blade hits. The
 * player tick handler checks, at a configured tick interval, whether the main-hand blade carries
 * this effect, and applies a set of self-debuffs chosen by the player's experience level. The hit
 * handler applies five debuffs to the target whenever the hitting blade's state has the effect.
 * Both handlers identify the effect by the same registry key.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "slashexpansion")
public class AbyssWhisper extends SpecialEffect {

    public AbyssWhisper() {
        super(0, true, false);
    }

    /**
     * 坠渊：主手持有即生效（按配置的间隔检查）
     * - 经验等级 <= 阈值：失明 + 反胃 + 饥饿 + 厄运 + 凋零
     * - 经验等级 > 阈值：厄运 + 凋零
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        // Held at no less than 1 so the modulo never divides by zero; with 20 the check runs on
        // ticks 0, 20, 40 of the player's own tick count.
        int interval = Math.max(1, SlashExpansionConfig.Se.AbyssWhisper.checkInterval());
        // Effects are reapplied once per interval, so any duration longer than the interval keeps
        // that effect running without gaps while the blade is held.
        if (player.tickCount % interval != 0) return;

        ItemStack main = player.getMainHandItem();
        // Only the main hand is checked; a blade in the off hand never triggers the self effects.
        if (!(main.getItem() instanceof ItemSlashBlade)) return;

        boolean hasSE = BladeStateAccess.of(main)
                .map(state -> state.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.ABYSS_WHISPER.getKey().location()))
                .orElse(false);
        if (!hasSE) return;

        int level = player.experienceLevel;
        // The threshold is inclusive: a player exactly at that level still gets the full
        // five-effect set.
        if (level <= SlashExpansionConfig.Se.AbyssWhisper.highLevelThreshold()) {
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, SlashExpansionConfig.Se.AbyssWhisper.selfLowBlindnessDuration(), 0, false, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, SlashExpansionConfig.Se.AbyssWhisper.selfLowConfusionDuration(), 0, false, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.HUNGER, SlashExpansionConfig.Se.AbyssWhisper.selfLowHungerDuration(), 0, false, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.UNLUCK, SlashExpansionConfig.Se.AbyssWhisper.selfLowUnluckDuration(), SlashExpansionConfig.Se.AbyssWhisper.selfLowUnluckAmplifier(), false, false, false));
            player.addEffect(new MobEffectInstance(MobEffects.WITHER, SlashExpansionConfig.Se.AbyssWhisper.selfLowWitherDuration(), SlashExpansionConfig.Se.AbyssWhisper.selfLowWitherAmplifier(), false, false, false));
        } else {
            // 高等级：仅厄运 + 凋零
            player.addEffect(new MobEffectInstance(MobEffects.UNLUCK, SlashExpansionConfig.Se.AbyssWhisper.selfHighUnluckDuration(), SlashExpansionConfig.Se.AbyssWhisper.selfHighUnluckAmplifier(), false, false, false));
            // Wither here always uses amplifier 0, unlike the low-level branch, which reads its
            // wither amplifier from config.
            player.addEffect(new MobEffectInstance(MobEffects.WITHER, SlashExpansionConfig.Se.AbyssWhisper.selfHighWitherDuration(), 0, false, false, false));
        }
    }

    /**
     * 坠渊：命中后对目标施加一系列负面
     */
    @SubscribeEvent
    public static void onHitEntity(SlashBladeEvent.HitEvent event) {
        LivingEntity target = event.getTarget();
        // This handler has no client check and no main-hand check; it relies only on the blade
        // state carried by the event.
        boolean hasSE = event.getSlashBladeState().hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.ABYSS_WHISPER.getKey().location());
        if (!hasSE) return;

        target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, SlashExpansionConfig.Se.AbyssWhisper.targetBlindnessDuration(), 0, false, false, false));
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, SlashExpansionConfig.Se.AbyssWhisper.targetSlowDuration(), SlashExpansionConfig.Se.AbyssWhisper.targetSlowAmplifier(), false, false, false));
        target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, SlashExpansionConfig.Se.AbyssWhisper.targetDigSlowDuration(), SlashExpansionConfig.Se.AbyssWhisper.targetDigSlowAmplifier(), false, false, false));
        // Wither and weakness are created as ambient, unlike the three effects above; all five
        // hide their particles.
        target.addEffect(new MobEffectInstance(MobEffects.WITHER, SlashExpansionConfig.Se.AbyssWhisper.targetWitherDuration(), SlashExpansionConfig.Se.AbyssWhisper.targetWitherAmplifier(), true, false));
        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, SlashExpansionConfig.Se.AbyssWhisper.targetWeaknessDuration(), SlashExpansionConfig.Se.AbyssWhisper.targetWeaknessAmplifier(), true, false));
    }
}
