/*
 * Gives fire-themed behaviour to the holder of a SlashBlade with this effect through three event
 * handlers. Blade hits ignite the target; this check reads the blade state carried by the hit
 * event. Incoming fire-type damage is cancelled at highest priority for a player holding such a
 * blade in the main hand. A server-side tick every 20 ticks keeps a Nether movement-speed modifier
 * in step with the dimension and config.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.SlashExpansion;
import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 炎心: blade hits ignite the target; the wielder can be made immune to fire
 * damage, and gains extra speed while in the Nether.
 */
@EventBusSubscriber(modid = "slashexpansion")
public class FlameHeart extends SpecialEffect {

    /**
     * This id differs from the Elven blessing one, so both modifiers can sit on the speed
     * attribute at once and add together.
     */
    private static final ResourceLocation SPEED_MOD_ID = SlashExpansion.prefix("flame_heart_speed");

    public FlameHeart() {
        super(0, true, false);
    }

    /**
     * A non-SlashBlade item or a stack without blade state yields false.
     */
    private static boolean hasSE(ItemStack blade) {
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return false;
        }
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.FLAME_HEART.getKey().location()))
                .orElse(false);
    }

    @SubscribeEvent
    public static void onHitEntity(SlashBladeEvent.HitEvent event) {
        boolean hasSE = event.getSlashBladeState().hasSpecialEffect(
                SlashExpansionSpecialEffectsRegistry.FLAME_HEART.getKey().location());
        if (!hasSE) {
            return;
        }

        // A value of zero or less turns ignition off.
        int seconds = SlashExpansionConfig.Se.FlameHeart.igniteSeconds();
        if (seconds > 0) {
            event.getTarget().igniteForSeconds(seconds);
        }
    }

    /**
     * Highest priority makes the cancellation happen before lower-priority listeners handle the
     * damage.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        if (!SlashExpansionConfig.Se.FlameHeart.immuneToFire()) {
            return;
        }
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (!hasSE(player.getMainHandItem())) {
            return;
        }
        // Only these six damage types are cancelled; any other damage a fire source causes still
        // lands.
        if (event.getSource().is(DamageTypes.IN_FIRE)
                || event.getSource().is(DamageTypes.ON_FIRE)
                || event.getSource().is(DamageTypes.LAVA)
                || event.getSource().is(DamageTypes.HOT_FLOOR)
                || event.getSource().is(DamageTypes.FIREBALL)
                || event.getSource().is(DamageTypes.UNATTRIBUTED_FIREBALL)) {
            event.setCanceled(true);
            // Putting out the flames stops further burn ticks and the visible fire, instead of
            // cancelling each burn tick one by one.
            player.clearFire();
        }
    }

    /** Transient movement-speed bonus while the wielder stands in the Nether. */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide() || player.tickCount % 20 != 0) {
            return;
        }
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }
        // Both the effect on the main-hand blade and being in the Nether dimension are required.
        boolean netherBuff = hasSE(player.getMainHandItem())
                && player.level().dimension() == Level.NETHER;
        if (netherBuff) {
            double amount = SlashExpansionConfig.Se.FlameHeart.netherSpeedBonus();
            AttributeModifier mod = speed.getModifier(SPEED_MOD_ID);
            // One condition covers both the first application and a changed config amount; the old
            // modifier is removed before the new one is added.
            if (mod == null || Double.compare(mod.amount(), amount) != 0) {
                speed.removeModifier(SPEED_MOD_ID);
                speed.addTransientModifier(new AttributeModifier(SPEED_MOD_ID, amount,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            }
        } else if (speed.getModifier(SPEED_MOD_ID) != null) {
            // Leaving the Nether, switching item or losing the effect removes the bonus on the
            // next 20-tick check.
            speed.removeModifier(SPEED_MOD_ID);
        }
    }
}
