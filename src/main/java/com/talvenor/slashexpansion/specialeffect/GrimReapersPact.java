package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 死神契約 (Grim reaper's pact): while the wielder's health is at or below a
 * configured fraction of their maximum, their health drains over time and their
 * outgoing damage is increased.
 */
@EventBusSubscriber(modid = "slashexpansion")
public class GrimReapersPact extends SpecialEffect {

    public GrimReapersPact() {
        super(0, true, false);
    }

    private static boolean bladeHasSE(ItemStack blade) {
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return false;
        }
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.GRIM_REAPERS_PACT.getKey().location()))
                .orElse(false);
    }

    private static boolean isBelowThreshold(Player player) {
        // Inclusive check: with 20 max health and threshold 0.3, the effect is active at 6 HP or
        // less.
        return player.getHealth() <= player.getMaxHealth()
                * (float) SlashExpansionConfig.Se.GrimReapersPact.healthThreshold();
    }

    /** Drain the wielder's health every interval while their health is below the threshold. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        // Clamped to at least 1 so the modulo never divides by zero.
        int interval = Math.max(1, SlashExpansionConfig.Se.GrimReapersPact.drainInterval());
        if (player.tickCount % interval != 0) {
            return;
        }
        if (!bladeHasSE(player.getMainHandItem())) {
            return;
        }
        if (!isBelowThreshold(player)) {
            return;
        }
        // The configured amount is taken off once each time the interval elapses; zero or less
        // disables the drain.
        float drain = SlashExpansionConfig.Se.GrimReapersPact.healthDrainPerSecond();
        if (drain <= 0f) {
            return;
        }
        // Cap the drain at 1 HP remaining — the pact never kills the wielder outright.
        player.setHealth(Math.max(1f, player.getHealth() - drain));
    }

    /** While low on life, scale outgoing damage upward. */
    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        // getEntity is the attacker or shooter, so projectiles the player fires also get the
        // bonus.
        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }
        if (!bladeHasSE(player.getMainHandItem())) {
            return;
        }
        if (!isBelowThreshold(player)) {
            return;
        }
        double bonus = SlashExpansionConfig.Se.GrimReapersPact.attackBonus();
        // A bonus of 0.5 multiplies damage by 1.5; a negative bonus lowers it.
        event.setAmount(event.getAmount() * (float) (1.0 + bonus));
    }
}
