// Stand-in for Minecraft 1.21.1's net.minecraft.client.particle.ParticleRenderType: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client.particle;

/** How a group of particles is drawn, known here by name. */
public final class ParticleRenderType {
    public static final ParticleRenderType PARTICLE_SHEET_OPAQUE = new ParticleRenderType("PARTICLE_SHEET_OPAQUE");
    public static final ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType("PARTICLE_SHEET_TRANSLUCENT");

    private final String name;

    private ParticleRenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
