// Stand-in for Minecraft 1.21.1's net.minecraft.core.particles.SimpleParticleType: a particle with no options, its own options.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final StreamCodec<RegistryFriendlyByteBuf, SimpleParticleType> streamCodec = StreamCodec.unit(this);

    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override public SimpleParticleType getType() { return this; }

    /** Nothing in the stand-in game reads vanilla particles from data, so there is no map codec. */
    @Override public MapCodec<SimpleParticleType> codec() { throw new UnsupportedOperationException("no data codec"); }

    @Override public StreamCodec<? super RegistryFriendlyByteBuf, SimpleParticleType> streamCodec() { return streamCodec; }
}
