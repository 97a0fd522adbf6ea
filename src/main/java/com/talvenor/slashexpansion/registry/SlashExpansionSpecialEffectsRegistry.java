/*
 * Builds SlashBlade's special-effect deferred register for the mod namespace and queues twelve
 * effects on it. Each supplier, the no-arg constructor, runs only when registration fires, and
 * register hooks the whole register onto the mod bus.
 */
package com.talvenor.slashexpansion.registry;

import com.talvenor.slashexpansion.specialeffect.AbyssWhisper;
import com.talvenor.slashexpansion.specialeffect.Admin;
import com.talvenor.slashexpansion.specialeffect.DragonSoulResonance;
import com.talvenor.slashexpansion.specialeffect.ElvenBlessing;
import com.talvenor.slashexpansion.specialeffect.FlameHeart;
import com.talvenor.slashexpansion.specialeffect.FrostGlow;
import com.talvenor.slashexpansion.specialeffect.GrimReapersPact;
import com.talvenor.slashexpansion.specialeffect.TemperedSoul;
import com.talvenor.slashexpansion.specialeffect.TranscendentWill;
import com.talvenor.slashexpansion.specialeffect.VoidPower;
import com.talvenor.slashexpansion.specialeffect.VoidWalker;
import com.talvenor.slashexpansion.specialeffect.WindGodPower;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The twelve special effects, registered in SlashBlade's special-effect registry under the
 * "slashexpansion" namespace. The ids match SlashExpansionConfig.Recipes.EFFECT_IDS, so
 * "wind_god_power" becomes slashexpansion:wind_god_power.
 */
public class SlashExpansionSpecialEffectsRegistry {
    /**
     * Created against SpecialEffect.REGISTRY_KEY, so entries land in SlashBlade's effect registry;
     * the literal namespace must stay equal to SlashExpansion.MODID.
     */
    public static final DeferredRegister<SpecialEffect> SPECIAL_EFFECT =
            DeferredRegister.create(SpecialEffect.REGISTRY_KEY, "slashexpansion");

    /**
     * The supplier WindGodPower::new is called once during registration; get() on the holder
     * returns that instance only after the registry event has run, and calling it earlier fails.
     */
    public static final DeferredHolder<SpecialEffect, WindGodPower> WIND_GOD_POWER =
            SPECIAL_EFFECT.register("wind_god_power", WindGodPower::new);
    public static final DeferredHolder<SpecialEffect, FrostGlow> FROST_GLOW =
            SPECIAL_EFFECT.register("frost_glow", FrostGlow::new);
    public static final DeferredHolder<SpecialEffect, TranscendentWill> TRANSCENDENT_WILL =
            SPECIAL_EFFECT.register("transcendent_will", TranscendentWill::new);
    public static final DeferredHolder<SpecialEffect, AbyssWhisper> ABYSS_WHISPER =
            SPECIAL_EFFECT.register("abyss_whisper", AbyssWhisper::new);
    public static final DeferredHolder<SpecialEffect, VoidPower> VOID_POWER =
            SPECIAL_EFFECT.register("void_power", VoidPower::new);
    /**
     * Registering the same path twice on this register makes DeferredRegister throw, so each of
     * the twelve paths must stay unique.
     */
    public static final DeferredHolder<SpecialEffect, Admin> ADMIN =
            SPECIAL_EFFECT.register("admin", Admin::new);
    public static final DeferredHolder<SpecialEffect, FlameHeart> FLAME_HEART =
            SPECIAL_EFFECT.register("flame_heart", FlameHeart::new);
    public static final DeferredHolder<SpecialEffect, VoidWalker> VOID_WALKER =
            SPECIAL_EFFECT.register("void_walker", VoidWalker::new);
    public static final DeferredHolder<SpecialEffect, TemperedSoul> TEMPERED_SOUL =
            SPECIAL_EFFECT.register("tempered_soul", TemperedSoul::new);
    public static final DeferredHolder<SpecialEffect, GrimReapersPact> GRIM_REAPERS_PACT =
            SPECIAL_EFFECT.register("grim_reapers_pact", GrimReapersPact::new);
    public static final DeferredHolder<SpecialEffect, ElvenBlessing> ELVEN_BLESSING =
            SPECIAL_EFFECT.register("elven_blessing", ElvenBlessing::new);
    /**
     * A new effect needs its own holder here and its id added to
     * SlashExpansionConfig.Recipes.EFFECT_IDS, to keep the two in step.
     */
    public static final DeferredHolder<SpecialEffect, DragonSoulResonance> DRAGON_SOUL_RESONANCE =
            SPECIAL_EFFECT.register("dragon_soul_resonance", DragonSoulResonance::new);

    /**
     * Call once with the mod event bus. The holders resolve only after this register has taken
     * part in registration.
     */
    public static void register(IEventBus bus) {
        // Entries are added when NeoForge fires the registration event for this registry, which
        // needs this call first.
        SPECIAL_EFFECT.register(bus);
    }

    /**
     * Only static holders; never instantiated.
     */
    private SlashExpansionSpecialEffectsRegistry() {}
}
