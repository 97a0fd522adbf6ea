/*
 * Mod entry point: NeoForge builds this class with the mod event bus, and the constructor hooks
 * the common config, the deferred registers and the network payload setup onto that bus before the
 * registration events fire.
 */
package com.talvenor.slashexpansion;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.net.SfxNet;
import com.talvenor.slashexpansion.registry.SlashExpansionEntities;
import com.talvenor.slashexpansion.registry.SlashExpansionLootModifiers;
import com.talvenor.slashexpansion.registry.SlashExpansionParticles;
import com.talvenor.slashexpansion.registry.SlashExpansionSlashArts;
import com.talvenor.slashexpansion.registry.SlashExpansionSpecialEffectsRegistry;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;

/**
 * 模组入口：注册配置、各注册表与网络通道。
 */
@Mod(SlashExpansion.MODID)
public class SlashExpansion {
    /**
     * The same string is written out as a literal in the registries and subscriber annotations, so
     * they must change together.
     */
    public static final String MODID = "slashexpansion";
    private static final Logger LOGGER = LogUtils.getLogger();

    public SlashExpansion(IEventBus modEventBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, SlashExpansionConfig.SPEC);
        SlashExpansionParticles.register(modEventBus);
        SlashExpansionLootModifiers.register(modEventBus);
        SlashExpansionEntities.register(modEventBus);
        SlashExpansionSpecialEffectsRegistry.register(modEventBus);
        SlashExpansionSlashArts.register(modEventBus);
        // SfxNet::register runs later, when the mod bus fires RegisterPayloadHandlersEvent, not
        // during this constructor.
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, SfxNet::register);
        LOGGER.info("[SlashExpansion] 模组已加载");
    }

    /** A resource id in this mod's namespace. */
    public static ResourceLocation prefix(String path) {
        // For example, prefix("glow") gives slashexpansion:glow.
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
