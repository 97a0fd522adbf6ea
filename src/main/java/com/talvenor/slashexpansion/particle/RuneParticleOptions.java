/*
 * Immutable parameters for the rune particle: an ARGB color, a final size, a lifetime in ticks, a
 * spin per tick and a birth scale. CODEC maps them to the fields color, size, life, spin and
 * birth_scale. STREAM_CODEC writes them over the network in the same order, with life as a varint.
 * The values are stored unclamped; RuneParticle floors the size, clamps the birth scale and
 * enforces a minimum lifetime. getType links the options to the registered RUNE particle type.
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

public class RuneParticleOptions implements ParticleOptions {

    /**
     * Serialized keys must match exactly when parsing. A missing key fails decoding, because every
     * field uses fieldOf with no default.
     */
    public static final MapCodec<RuneParticleOptions> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Codec.INT.fieldOf("color").forGetter(RuneParticleOptions::color),
            Codec.FLOAT.fieldOf("size").forGetter(RuneParticleOptions::size),
            Codec.INT.fieldOf("life").forGetter(RuneParticleOptions::life),
            Codec.FLOAT.fieldOf("spin").forGetter(RuneParticleOptions::spin),
            Codec.FLOAT.fieldOf("birth_scale").forGetter(RuneParticleOptions::birthScale)
    ).apply(inst, RuneParticleOptions::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, RuneParticleOptions> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, RuneParticleOptions::color,
            ByteBufCodecs.FLOAT, RuneParticleOptions::size,
            ByteBufCodecs.VAR_INT, RuneParticleOptions::life,
            ByteBufCodecs.FLOAT, RuneParticleOptions::spin,
            ByteBufCodecs.FLOAT, RuneParticleOptions::birthScale,
            RuneParticleOptions::new
    );

    private final int color;
    private final float size;
    private final int life;
    private final float spin;
    private final float birthScale;

    public RuneParticleOptions(int color, float size, int life, float spin, float birthScale) {
        this.color = color;
        this.size = size;
        this.life = life;
        this.spin = spin;
        this.birthScale = birthScale;
    }

    public int color() { return color; }
    public float size() { return size; }
    public int life() { return life; }
    public float spin() { return spin; }
    public float birthScale() { return birthScale; }

    @Override
    public ParticleType<RuneParticleOptions> getType() {
        // As with the glow options, the type comes from the registry holder at call time and is
        // only available after particle registration.
        return SlashExpansionParticles.RUNE.get();
    }
}
