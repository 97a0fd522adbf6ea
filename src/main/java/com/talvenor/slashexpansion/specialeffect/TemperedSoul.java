/*
 * Keeps a SlashBlade with this effect in repair while it is in the player's main hand. Each server
 * tick refunds a share of new durability loss, then spends proud souls to raise the blade's refine
 * level for each finished block of kills. Kills also repair the blade directly. The bookkeeping
 * lives in the item's custom data under four keys. readTag returns a copy, so every change must be
 * written back with writeTag.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 淬炼魂 (Tempered soul): durability cost is cut, killing enemies repairs the
 * blade, and each block of kills triggers an automatic blade refinement when
 * enough proud souls are gathered.
 */
@EventBusSubscriber(modid = "slashexpansion")
public class TemperedSoul extends SpecialEffect {

    /**
     * The first two keys belong to reduceDurabilityCost and the last two to tryRefine; they are
     * stored on the stack so they travel with the blade.
     */
    private static final String LAST_DAMAGE_KEY = "TemperedLastDamage";
    private static final String REFUND_PENDING_KEY = "TemperedRefundPending";
    private static final String REFINE_BASELINE_KEY = "TemperedRefineKillBaseline";
    private static final String REFINE_UPGRADES_KEY = "TemperedRefineUpgrades";

    public TemperedSoul() {
        super(0, true, false);
    }

    private static CompoundTag readTag(ItemStack stack) {
        // copyTag gives a copy, and a stack without custom data yields an empty tag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private static void writeTag(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    private static boolean bladeHasSE(ItemStack blade) {
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return false;
        }
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.TEMPERED_SOUL.getKey().location()))
                .orElse(false);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        ItemStack blade = player.getMainHandItem();
        if (!bladeHasSE(blade)) {
            return;
        }
        // The order matters: reduceDurabilityCost writes its tag before tryRefine reads, so
        // neither overwrites the other's keys.
        reduceDurabilityCost(player, blade);
        tryRefine(player, blade);
    }

    /**
     * Refunds part of the durability lost since the last observation; fractional
     * refunds are carried over in the blade's custom data until they add up to a whole point.
     */
    private static void reduceDurabilityCost(Player player, ItemStack blade) {
        double multiplier = SlashExpansionConfig.Se.TemperedSoul.durabilityCostMultiplier();
        // A multiplier of 1.0 or more means no refund, so the tracking keys are never written.
        if (multiplier >= 1.0) {
            return;
        }

        int currentDamage = blade.getDamageValue();
        CompoundTag tag = readTag(blade);
        if (!tag.contains(LAST_DAMAGE_KEY)) {
            // First observation: snapshot the baseline, no refund yet.
            tag.putInt(LAST_DAMAGE_KEY, currentDamage);
            writeTag(blade, tag);
            return;
        }

        int lastDamage = tag.getInt(LAST_DAMAGE_KEY);
        // Only an increase in damage earns a refund; a drop, such as kill repair, is simply
        // rebased below.
        if (currentDamage > lastDamage) {
            int rawLost = currentDamage - lastDamage;
            // For example, with multiplier 0.25, 3 lost points and 0.5 carried over: pending = 0.5
            // + 3 × 0.75 = 2.75, so 2 points are refunded and 0.75 is carried.
            float pending = tag.getFloat(REFUND_PENDING_KEY) + rawLost * (float) (1.0 - multiplier);
            int wholeRefund = (int) pending;
            tag.putFloat(REFUND_PENDING_KEY, pending - wholeRefund);
            if (wholeRefund > 0) {
                blade.setDamageValue(Math.max(0, currentDamage - wholeRefund));
                player.getInventory().setChanged();
            }
        }
        // The value recorded is after the refund, so refunded points are not counted as new loss
        // on the next tick.
        tag.putInt(LAST_DAMAGE_KEY, blade.getDamageValue());
        writeTag(blade, tag);
    }

    /** Spends proud souls to refine the blade once per completed block of kills, up to maxRefines. */
    private static void tryRefine(Player player, ItemStack blade) {
        ISlashBladeState state = BladeStateAccess.of(blade).orElse(null);
        if (state == null) {
            return;
        }

        // killsPerRefine is at least 1, so each refinement moves the baseline forward. A negative
        // cost is raised to 0, so the soul count never grows.
        int killsPerRefine = Math.max(1, SlashExpansionConfig.Se.TemperedSoul.killsPerRefine());
        int proudSoulCost = Math.max(0, SlashExpansionConfig.Se.TemperedSoul.proudSoulCost());
        int maxRefines = Math.max(0, SlashExpansionConfig.Se.TemperedSoul.maxRefines());
        if (maxRefines <= 0) {
            return;
        }

        CompoundTag tag = readTag(blade);
        // Anchoring here means kills made before the first observation never count toward
        // refinement.
        if (!tag.contains(REFINE_BASELINE_KEY)) {
            // First observation: anchor the trigger baseline at the blade's current kill
            // count so a fresh refinement only fires after a full `killsPerRefine` block
            // of new kills.
            tag.putInt(REFINE_BASELINE_KEY, state.getKillCount());
            tag.putInt(REFINE_UPGRADES_KEY, 0);
            writeTag(blade, tag);
            return;
        }

        int baseline = tag.getInt(REFINE_BASELINE_KEY);
        int upgrades = tag.getInt(REFINE_UPGRADES_KEY);
        if (upgrades >= maxRefines) {
            return;
        }

        // While-loop: a large burst of kills between ticks can owe more than one
        // refinement — collect every owed block at once, never exceeding maxRefines
        // or the proud-soul budget.
        int killCount = state.getKillCount();
        boolean changed = false;
        // For example, with killsPerRefine 10, baseline 100, 125 kills, cost 50 and 120 souls: two
        // passes leave 20 souls, refine +2 and baseline 120. The third stops because 125 < 130.
        // Without enough souls the baseline stays put, so the owed block fires once souls arrive.
        while (upgrades < maxRefines
                && killCount >= baseline + killsPerRefine
                && state.getProudSoulCount() >= proudSoulCost) {
            state.setProudSoulCount(state.getProudSoulCount() - proudSoulCost);
            state.setRefine(state.getRefine() + 1);
            upgrades++;
            baseline += killsPerRefine;
            changed = true;
        }
        // The tag is written even when nothing changed, which also persists the clamped values.
        tag.putInt(REFINE_BASELINE_KEY, baseline);
        tag.putInt(REFINE_UPGRADES_KEY, upgrades);
        writeTag(blade, tag);

        // Sound and particles play only when at least one refinement happened. A null player in
        // playSound means nearby players, including the wielder, hear it.
        if (changed) {
            player.getInventory().setChanged();
            if (player.level() instanceof ServerLevel serverLevel) {
                serverLevel.playSound(null, player.blockPosition(), SoundEvents.ANVIL_USE, SoundSource.PLAYERS, 0.8f, 1.4f);
                serverLevel.sendParticles(ParticleTypes.CRIT, player.getX(), player.getY() + 1.0, player.getZ(),
                        16, 0.4, 0.4, 0.4, 0.1);
            }
        }
    }

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }
        ItemStack blade = player.getMainHandItem();
        if (!bladeHasSE(blade)) {
            return;
        }
        // Zero or less turns kill repair off. The repair lowers damage without updating the
        // last-damage key, which the next tick rebases without a refund.
        int repair = SlashExpansionConfig.Se.TemperedSoul.durabilityPerKill();
        if (repair <= 0) {
            return;
        }
        // Damage is clamped at 0, so extra repair on a full-durability blade is lost.
        blade.setDamageValue(Math.max(0, blade.getDamageValue() - repair));
        player.getInventory().setChanged();
    }
}
