/*
 * Adds void damage and debuffs to SlashBlade hits, and shields holders of the same effect from
 * void damage. onHitEntity runs on every SlashBlade hit event, but acts only when the blade
 * carries VOID_POWER: it deals extra fell-out-of-world damage, then blinds and confuses the
 * target. onLivingHurt runs first among damage listeners. For a player whose main-hand SlashBlade
 * carries VOID_POWER, it cancels incoming fell-out-of-world damage, including this effect's own,
 * and clears negative effects.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;
import com.talvenor.slashexpansion.util.EffectCleanup;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "slashexpansion")
public class VoidPower extends SpecialEffect {

    public VoidPower() {
        super(0, true, false);
    }

    @SubscribeEvent
    public static void onHitEntity(SlashBladeEvent.HitEvent evt) {
        LivingEntity target = evt.getTarget();
        LivingEntity user = evt.getUser();
        // The check reads the blade state attached to the hit event, not whatever the user holds
        // at this moment.
        if (!evt.getSlashBladeState().hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.VOID_POWER.getKey().location()))
            return;

        // 计算基础攻击力	
        float baseDamage = (float) user.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float bladeDamage = evt.getSlashBladeState().getBaseAttackModifier();

        // For example, attack attribute 5 plus blade modifier 7 at multiplier 0.5 gives 6; with a
        // configured minimum of 10, the hurt call below deals 10.
        float extraDamage = (bladeDamage + baseDamage) * SlashExpansionConfig.Se.VoidPower.bonusDamageMultiplier();

        // Clearing the hurt cooldown before the call lets this bonus land right after the blade's
        // own hit. Clearing it after leaves the next hit unblocked.
        target.invulnerableTime = 0; 
        target.hurt(user.damageSources().fellOutOfWorld(), Math.max(extraDamage, SlashExpansionConfig.Se.VoidPower.minBonusDamage()));
        target.invulnerableTime = 0;
        // Amplifier is 0, and the last three flags turn off ambient, particles and the HUD icon.
        target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, SlashExpansionConfig.Se.VoidPower.blindnessDuration(), 0, false, false, false));

        target.addEffect(new MobEffectInstance(MobEffects.CONFUSION, SlashExpansionConfig.Se.VoidPower.confusionDuration(), 0, false, false, false));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingIncomingDamageEvent evt) {
        LivingEntity entity = evt.getEntity();
        ItemStack blade = entity.getMainHandItem();
        if (!(blade.getItem() instanceof ItemSlashBlade))
            return;

        boolean hasSE = BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.VOID_POWER.getKey().location()))
                .orElse(false);

        if (!hasSE)
            return;

        if (!(entity instanceof Player player))
            return;

        // Only void damage is cancelled; every other damage type still goes through.
        if (evt.getSource().is(DamageTypes.FELL_OUT_OF_WORLD)) {
            evt.setCanceled(true);
        }

        // Runs on every incoming damage event for such a player, whether or not it was cancelled.
        EffectCleanup.removeNegativeEffects(player);
    }
}
