/*
 * Immutable parameters for the glow particle: an ARGB color, a size and a lifetime in ticks. CODEC
 * reads them from the fields color, size and life, and STREAM_CODEC sends them over the network in
 * the same order. getType ties the options to the registered GLOW particle type. The values are
 * stored unclamped; GlowParticle applies the minimum size and lifetime.
 */
package com.talvenor.slashexpansion.particle;

import com.talvenor.slashexpansion.registry.SlashExpansionParticles;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class GlowParticleOptions implements ParticleOptions {

    public static final MapCodec<GlowParticleOptions> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.INT.fieldOf("color").forGetter(GlowParticleOptions::color),
            Codec.FLOAT.fieldOf("size").forGetter(GlowParticleOptions::size),
            Codec.INT.fieldOf("life").forGetter(GlowParticleOptions::life)
    ).apply(inst, GlowParticleOptions::new));

    /**
     * life is written as a VAR_INT, while color stays a fixed four-byte INT. Reordering these
     * entries changes the wire layout.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, GlowParticleOptions> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, GlowParticleOptions::color,
            ByteBufCodecs.FLOAT, GlowParticleOptions::size,
            ByteBufCodecs.VAR_INT, GlowParticleOptions::life,
            GlowParticleOptions::new
    );

    private final int color;
    private final float size;
    private final int life;

    public GlowParticleOptions(int color, float size, int life) {
        this.color = color;
        this.size = size;
        this.life = life;
    }

    public int color() { return color; }
    public float size() { return size; }
    public int life() { return life; }

    @Override
    public ParticleType<GlowParticleOptions> getType() {
        // The type is read from the registry holder at call time, so it is only available after
        // particle registration has run.
        return SlashExpansionParticles.GLOW.get();
    }
}
