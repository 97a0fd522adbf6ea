/*
 * Client-only mod-bus handlers: the particle event links the GLOW and RUNE types to their
 * providers, and the renderer event gives all three mod entity types a renderer that draws
 * nothing.
 */
package com.talvenor.slashexpansion.client;

import com.talvenor.slashexpansion.particle.GlowParticle;
import com.talvenor.slashexpansion.particle.RuneParticle;
import com.talvenor.slashexpansion.registry.SlashExpansionEntities;
import com.talvenor.slashexpansion.registry.SlashExpansionParticles;

import net.minecraft.client.renderer.entity.NoopRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * 客户端注册：粒子 Provider 与实体渲染器。
 */
@EventBusSubscriber(modid = "slashexpansion", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    /**
     * Never instantiated; the annotation registers the static handlers.
     */
    private ClientModEvents() {}

    @SubscribeEvent
    public static void onRegisterParticleProviders(RegisterParticleProvidersEvent event) {
        // registerSpriteSet hands each provider the sprite set loaded for its particle type, so
        // the provider can pick sprites from it.
        event.registerSpriteSet(SlashExpansionParticles.GLOW.get(), GlowParticle.Provider::new);
        event.registerSpriteSet(SlashExpansionParticles.RUNE.get(), RuneParticle.Provider::new);
    }

    /** The swords, the giant slash and the domain draw only through their particles, so they render nothing. */
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Every entity type the client may receive needs a renderer here; NoopRenderer meets that
        // without drawing any model.
        event.registerEntityRenderer(SlashExpansionEntities.WAN_JIAN_SWORD.get(), NoopRenderer::new);
        event.registerEntityRenderer(SlashExpansionEntities.GIANT_SLASH.get(), NoopRenderer::new);
        event.registerEntityRenderer(SlashExpansionEntities.QI_SHA_JIAN_JIE_DOMAIN.get(), NoopRenderer::new);
    }
}
