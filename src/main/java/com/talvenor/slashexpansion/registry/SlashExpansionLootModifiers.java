/*
 * Registers the codec for the scroll global loot modifier under the slashexpansion namespace, so
 * loot modifier data that names sa_scroll can be decoded into SaScrollLootModifier. The entry is
 * only created once register hands the deferred register to the mod event bus.
 */
package com.talvenor.slashexpansion.registry;

import com.talvenor.slashexpansion.loot.SaScrollLootModifier;
import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class SlashExpansionLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "slashexpansion");

    /**
     * The supplier returns the modifier's own static CODEC, so the registered entry and the class
     * share one codec instance.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<SaScrollLootModifier>> SA_SCROLL =
            SERIALIZERS.register("sa_scroll", () -> SaScrollLootModifier.CODEC);

    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
    }

    private SlashExpansionLootModifiers() {}
}
