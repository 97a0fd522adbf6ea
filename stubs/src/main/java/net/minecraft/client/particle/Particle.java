// Stand-in for Minecraft 1.21.1's net.minecraft.client.particle.Particle: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/** A client-side particle: position, motion, colour and age. */
public abstract class Particle {
    protected final ClientLevel level;
    protected double xo;
    protected double yo;
    protected double zo;
    protected double x;
    protected double y;
    protected double z;
    protected double xd;
    protected double yd;
    protected double zd;
    protected boolean removed;
    protected boolean hasPhysics = true;
    protected int age;
    /**
     * The lifetime is fixed at 20 here. Minecraft's Particle picks a random lifetime.
     */
    protected int lifetime = 20;
    protected float gravity;
    protected float friction = 0.98F;
    protected float rCol = 1.0F;
    protected float gCol = 1.0F;
    protected float bCol = 1.0F;
    protected float alpha = 1.0F;
    protected final RandomSource random = RandomSource.create();

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
    }

    /** Ages the particle (removing it at its lifetime), applies gravity, moves it and slows it. */
    public void tick() {
        xo = x;
        yo = y;
        zo = z;
        if (age++ >= lifetime) {
            remove();
            return;
        }
        yd -= 0.04 * gravity;
        // The particle moves without block collision, unlike Minecraft's Particle, which collides
        // with blocks when hasPhysics is set.
        x += xd;
        y += yd;
        z += zd;
        xd *= friction;
        yd *= friction;
        zd *= friction;
    }

    public abstract ParticleRenderType getRenderType();

    public abstract void render(VertexConsumer consumer, Camera camera, float partialTicks);

    public void remove() {
        removed = true;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void setColor(float red, float green, float blue) {
        rCol = red;
        gCol = green;
        bCol = blue;
    }

    protected void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /** Full brightness. */
    protected int getLightColor(float partialTick) {
        // Minecraft's Particle reads the light level at its position instead of using full
        // brightness.
        return 0xF000F0;
    }

    public Vec3 getPos() {
        return new Vec3(x, y, z);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + String.format(java.util.Locale.ROOT, "[%.2f, %.2f, %.2f] age %d/%d",
                x, y, z, age, lifetime);
    }
}
