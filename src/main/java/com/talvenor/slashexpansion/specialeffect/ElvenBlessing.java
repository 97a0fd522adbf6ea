/*
 * Applies three daylight-dependent bonuses to a player whose main-hand item is a SlashBlade
 * carrying this effect, using three independent event handlers that each call bladeHasSE. The
 * server-side tick handler adds, refreshes or removes a movement-speed modifier under
 * SPEED_MOD_ID. The damage handler scales damage the player causes: once at night, and again for
 * arrows. The effect handler blocks poison when the config flag is on. The handlers share nothing
 * except that modifier id.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Elven blessing: in daylight the wielder gains a configurable movement-speed
 * boost; at night they deal extra damage, arrow damage is increased, and the
 * wielder can optionally be immune to poison.
 */
@EventBusSubscriber(modid = "slashexpansion")
public class ElvenBlessing extends SpecialEffect {

    /**
     * A fixed id lets the tick handler find and replace its own modifier without touching other
     * speed modifiers.
     */
    private static final ResourceLocation SPEED_MOD_ID =
            ResourceLocation.fromNamespaceAndPath("slashexpansion", "elven_blessing_speed");

    public ElvenBlessing() {
        super(0, true, false);
    }

    /**
     * Non-SlashBlade items are rejected before the blade state is queried, and a stack with no
     * state counts as not having the effect.
     */
    private static boolean bladeHasSE(ItemStack blade) {
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return false;
        }
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.ELVEN_BLESSING.getKey().location()))
                .orElse(false);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // The handler works only on the server and only on ticks that are multiples of 20, so a
        // change of item, time of day or config shows up after at most 20 ticks.
        if (player.level().isClientSide() || player.tickCount % 20 != 0) {
            return;
        }
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        // The buff needs both the effect on the main-hand blade and daytime; if either is missing,
        // control falls to the removal branch.
        boolean dayBuff = bladeHasSE(player.getMainHandItem()) && player.level().isDay();
        if (dayBuff) {
            double amount = SlashExpansionConfig.Se.ElvenBlessing.daySpeedBonus();
            AttributeModifier mod = speed.getModifier(SPEED_MOD_ID);
            // Refresh the modifier when the configured amount changes
            if (mod == null) {
                // ADD_MULTIPLIED_BASE scales the base value; for example, an amount of 0.2 on a
                // base speed of 0.1 adds 0.02.
                speed.addTransientModifier(new AttributeModifier(SPEED_MOD_ID, amount,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            } else if (Double.compare(mod.amount(), amount) != 0) {
                // The old modifier is removed first so its id is free before the new amount is
                // added.
                speed.removeModifier(SPEED_MOD_ID);
                speed.addTransientModifier(new AttributeModifier(SPEED_MOD_ID, amount,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            }
        } else if (speed.getModifier(SPEED_MOD_ID) != null) {
            // No blade with this SE, or it is night: remove the modifier
            speed.removeModifier(SPEED_MOD_ID);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        // This uses the source's entity, so it scales damage the player deals (including arrows
        // they shot), not damage they take.
        if (!(event.getSource().getEntity() instanceof Player player)) {
            return;
        }
        if (!bladeHasSE(player.getMainHandItem())) {
            return;
        }
        // For example, with nightAttackBonus 0.5, a 10-damage hit becomes 15.
        if (!player.level().isDay()) {
            double nightBonus = SlashExpansionConfig.Se.ElvenBlessing.nightAttackBonus();
            event.setAmount(event.getAmount() * (float) (1.0 + nightBonus));
        }
        // This check is independent of daytime and stacks with the night bonus: 10 damage, night
        // bonus 0.5 and arrow bonus 0.25 give 10 × 1.5 × 1.25 = 18.75.
        if (event.getSource().is(DamageTypes.ARROW)) {
            double arrowBonus = SlashExpansionConfig.Se.ElvenBlessing.arrowDamageBonus();
            event.setAmount(event.getAmount() * (float) (1.0 + arrowBonus));
        }
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // The config flag is checked first, so no other check runs when immunity is disabled.
        if (!SlashExpansionConfig.Se.ElvenBlessing.immuneToPoison()) {
            return;
        }
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (event.getEffectInstance().getEffect() != MobEffects.POISON) {
            return;
        }
        if (!bladeHasSE(player.getMainHandItem())) {
            return;
        }
        // Only poison is rejected, and only while the blade is in the main hand when the effect
        // would be applied.
        event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
    }
}
