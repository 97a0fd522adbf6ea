/*
 * Gives a player who holds a SlashBlade carrying this effect in the main hand a jump boost, a
 * movement speed modifier and a scaled flying speed, and cancels fall damage for any living entity
 * holding such a blade. The tick handler runs on the server only, every checkInterval ticks, and
 * either applies or refreshes the bonuses or, once the blade is gone, removes the modifier and
 * restores the default flying speed. FLY_BOOSTED is the state the two tick branches share: the
 * first adds a player when it changes their flying speed, and the second resets only players found
 * there.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 风神的伟力：跳跃提升、免疫摔落、移速与飞行速度加成
 */
@EventBusSubscriber(modid = "slashexpansion")
public class WindGodPower extends SpecialEffect {

    /**
     * A fixed id lets the tick handler find, compare and remove its own modifier on MOVEMENT_SPEED
     * without touching modifiers from other sources.
     */
    private static final ResourceLocation SPEED_MOD_ID =
            ResourceLocation.fromNamespaceAndPath("slashexpansion", "wind_god_power_speed");
    /** Vanilla's default flying speed; the multiplier scales this value. */
    private static final float DEFAULT_FLYING_SPEED = 0.05F;
    /** Players whose flying speed this effect changed, so only they are reset. */
    private static final Set<UUID> FLY_BOOSTED = ConcurrentHashMap.newKeySet();

    public WindGodPower() {
        super(0, true, false);
    }

    /**
     * Returns false for items other than SlashBlades and for blades whose state is absent or does
     * not list this effect, so both handlers ignore them.
     */
    private static boolean bladeHasSE(ItemStack blade) {
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return false;
        }
        return BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.WIND_GOD_POWER.getKey().location()))
                .orElse(false);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        // At least 1 so the modulo never divides by zero.
        int interval = Math.max(1, SlashExpansionConfig.Se.WindGodPower.checkInterval());
        // With interval 20 the check runs on ticks 0, 20, 40 and so on, so a change of held item
        // can take up to 19 ticks to be noticed.
        if (player.tickCount % interval != 0) {
            return;
        }
        AttributeInstance speed = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed == null) {
            return;
        }

        if (bladeHasSE(player.getMainHandItem())) {
            player.addEffect(new MobEffectInstance(MobEffects.JUMP,
                    SlashExpansionConfig.Se.WindGodPower.jumpDuration(),
                    SlashExpansionConfig.Se.WindGodPower.jumpAmplifier(), false, false, false));

            // ADD_MULTIPLIED_BASE: 1.0 adds +100% of the base speed.
            double amount = SlashExpansionConfig.Se.WindGodPower.moveSpeedMultiplier();
            // The stored modifier is compared with the current config value, so a config change
            // takes effect on the next check without the player switching items.
            AttributeModifier mod = speed.getModifier(SPEED_MOD_ID);
            // Refresh the modifier when the configured amount changes
            if (mod == null) {
                // A transient modifier is not saved with the player, so it does not outlive the
                // session.
                speed.addTransientModifier(new AttributeModifier(SPEED_MOD_ID, amount,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            } else if (Double.compare(mod.amount(), amount) != 0) {
                // An attribute instance does not accept a second modifier with the same id, so the
                // old one is removed before the new amount is added.
                speed.removeModifier(SPEED_MOD_ID);
                speed.addTransientModifier(new AttributeModifier(SPEED_MOD_ID, amount,
                        AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            }

            // flySpeedMultiplier is a factor: 2.5 gives 0.125 instead of 0.05.
            float flySpeed = DEFAULT_FLYING_SPEED * SlashExpansionConfig.Se.WindGodPower.flySpeedMultiplier();
            // Flying speed is only written and synced when it differs, so steady holding does not
            // resend the abilities every check.
            if (player.getAbilities().getFlyingSpeed() != flySpeed) {
                player.getAbilities().setFlyingSpeed(flySpeed);
                player.onUpdateAbilities();
                // A player whose speed already matched is not recorded here, and so will not be
                // reset by the else branch.
                FLY_BOOSTED.add(player.getUUID());
            }
        } else {
            // Blade gone: remove the speed bonus and give back the default flying speed.
            if (speed.getModifier(SPEED_MOD_ID) != null) {
                speed.removeModifier(SPEED_MOD_ID);
            }
            // remove returns true only for a recorded player, so the reset and sync happen once,
            // and players whose flying speed this effect never changed keep theirs.
            if (FLY_BOOSTED.remove(player.getUUID())) {
                player.getAbilities().setFlyingSpeed(DEFAULT_FLYING_SPEED);
                player.onUpdateAbilities();
            }
        }
    }

    /**
     * HIGHEST priority cancels fall damage before normal-priority listeners see it. Any living
     * entity holding the blade in the main hand is immune.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // Every other damage type passes through unchanged, even while the blade is held.
        if (!event.getSource().is(DamageTypes.FALL)) {
            return;
        }
        LivingEntity entity = event.getEntity();
        // The entity may be a mob as well as a player, since only the main-hand item is checked.
        if (bladeHasSE(entity.getMainHandItem())) {
            event.setCanceled(true);
        }
    }
}
