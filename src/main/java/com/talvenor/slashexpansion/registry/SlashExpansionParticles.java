/*
 * Registers two particle types under the slashexpansion namespace through a deferred register that
 * only takes effect once register hands it the mod event bus. Each holder resolves to its
 * ParticleType only after registration, so callers should call get on it when spawning rather than
 * at class load.
 */
package com.talvenor.slashexpansion.registry;

import com.talvenor.slashexpansion.particle.GlowParticleOptions;
import com.talvenor.slashexpansion.particle.RuneParticleOptions;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Custom particles: the shared SA glow puff ({@link #GLOW}) and the runic script particle
 * ({@link #RUNE}).
 *
 * <p>Each type is an anonymous {@code ParticleType} whose {@link MapCodec}/{@link StreamCodec}
 * delegate to the codecs of its options class.
 */
public class SlashExpansionParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "slashexpansion");

    /**
     * The false passed to the constructor is the override-limiter flag, so these particles stay
     * subject to the client's normal particle limit.
     */
    public static final DeferredHolder<ParticleType<?>, ParticleType<GlowParticleOptions>> GLOW =
            PARTICLES.register("glow", () -> new ParticleType<GlowParticleOptions>(false) {
                @Override
                public MapCodec<GlowParticleOptions> codec() {
                    // The map codec is used when options are read from or written to data such as
                    // commands; the stream codec below carries the same options over the network
                    // when particles are sent.
                    return GlowParticleOptions.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, GlowParticleOptions> streamCodec() {
                    return GlowParticleOptions.STREAM_CODEC;
                }
            });

    /**
     * Same pattern as GLOW; only the options type, and therefore the two codecs returned, differ.
     */
    public static final DeferredHolder<ParticleType<?>, ParticleType<RuneParticleOptions>> RUNE =
            PARTICLES.register("rune", () -> new ParticleType<RuneParticleOptions>(false) {
                @Override
                public MapCodec<RuneParticleOptions> codec() {
                    return RuneParticleOptions.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, RuneParticleOptions> streamCodec() {
                    return RuneParticleOptions.STREAM_CODEC;
                }
            });

    /**
     * Must be called with the mod event bus before registration runs; until then GLOW and RUNE
     * hold no value.
     */
    public static void register(IEventBus bus) {
        PARTICLES.register(bus);
    }

    private SlashExpansionParticles() {}
}
