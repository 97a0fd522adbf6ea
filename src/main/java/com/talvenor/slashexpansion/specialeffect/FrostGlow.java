/*
 * Adds frost behaviour to SlashBlades with this effect through two handlers. On each blade hit,
 * the target takes extra freeze damage scaled from the wielder's attack and the blade's base
 * attack, then gets slowness and mining fatigue. Separately, any living entity holding such a
 * blade in the main hand has incoming freeze damage cancelled at highest priority. Because the
 * extra damage is itself freeze damage, a target that also holds such a blade cancels it through
 * the second handler.
 */
package com.talvenor.slashexpansion.specialeffect;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber(modid = "slashexpansion")
public class FrostGlow extends SpecialEffect {

    public FrostGlow() {
        super(0, true, false);
    }

    @SubscribeEvent
    public static void onHitEntity(SlashBladeEvent.HitEvent event) {
        LivingEntity target = event.getTarget();
        LivingEntity user = event.getUser();
        // The check reads the blade state passed with the hit, not the user's main hand.
        boolean hasSE = event.getSlashBladeState().hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.FROST_GLOW.getKey().location());

        if (!hasSE) return;

        // Bonus freeze damage scales with the wielder's attack damage plus the blade's
        // base attack (see FrostGlow config).
        float baseDamage = (float) user.getAttributeValue(Attributes.ATTACK_DAMAGE);
        float bladeDamage = event.getSlashBladeState().getBaseAttackModifier();
        // For example, attack damage 6 plus blade base 4 with multiplier 0.5 gives 5. The next
        // line raises this to minBonusDamage if it is lower.
        float extraDamage = (bladeDamage + baseDamage) * SlashExpansionConfig.Se.FrostGlow.bonusDamageMultiplier();

        // The blade hit has just set the target's invulnerability window; clearing it lets the
        // freeze damage land.
        target.invulnerableTime = 0;
        target.hurt(user.damageSources().freeze(), Math.max(extraDamage, SlashExpansionConfig.Se.FrostGlow.minBonusDamage()));
        // Clearing it again stops the freeze hit's own window from blocking the next blade hit.
        target.invulnerableTime = 0;
        // The three false flags make the effect non-ambient, with no particles and no icon; the
        // duration is in ticks.
        target.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN,
                SlashExpansionConfig.Se.FrostGlow.slowDuration(),
                SlashExpansionConfig.Se.FrostGlow.slowAmplifier(), false, false, false));
        target.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN,
                SlashExpansionConfig.Se.FrostGlow.digSlowDuration(),
                SlashExpansionConfig.Se.FrostGlow.digSlowAmplifier(), false, false, false));
    }

    /**
     * Entities holding a Frost Glow blade in the main hand are immune to freeze
     * damage: the incoming freeze damage is cancelled before it lands.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingIncomingDamageEvent event) {
        // Non-freeze damage exits before any item lookup.
        if (!event.getSource().is(DamageTypes.FREEZE)) {
            return;
        }
        LivingEntity entity = event.getEntity();
        ItemStack blade = entity.getMainHandItem();
        // Any living entity qualifies here, not only players, as long as its main-hand item is a
        // SlashBlade.
        if (!(blade.getItem() instanceof ItemSlashBlade)) {
            return;
        }
        boolean hasSE = BladeStateAccess.of(blade)
                .map(s -> s.hasSpecialEffect(SlashExpansionSpecialEffectsRegistry.FROST_GLOW.getKey().location()))
                .orElse(false);
        if (hasSE) {
            event.setCanceled(true);
        }
    }
}
