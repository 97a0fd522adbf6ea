/*
 * Client particle drawn as a flat horizontal square that spins around the vertical axis, opens
 * from a small size to full size, and fades in then out. Its options supply the color, final size,
 * lifetime, spin per tick and starting scale. tick advances the angle and recomputes size and
 * alpha from the fraction of life elapsed. render interpolates position and angle and emits the
 * four corners of the quad itself, so the quad lies flat instead of facing the camera.
 */
package com.talvenor.slashexpansion.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class RuneParticle extends TextureSheetParticle {

    /**
     * The size reached once opening finishes, floored at 0.5.
     */
    private final float finalSize;
    /**
     * The starting fraction of finalSize, clamped to 0.05..1.
     */
    private final float birthScale;
    /**
     * Radians added to the angle each tick; a negative value spins the other way.
     */
    private final float spin;
    private final float baseAlpha;
    /**
     * angle and oAngle hold the current and previous-tick rotation, so render can interpolate
     * between them.
     */
    private float angle;
    private float oAngle;

    protected RuneParticle(ClientLevel level, double x, double y, double z, RuneParticleOptions opt, SpriteSet sprites) {
        super(level, x, y, z);
        this.pickSprite(sprites);
        this.finalSize = Math.max(0.5F, opt.size());
        this.birthScale = Mth.clamp(opt.birthScale(), 0.05F, 1.0F);
        this.spin = opt.spin();
        int argb = opt.color();
        int a = (argb >>> 24) & 0xFF;
        this.baseAlpha = (a == 0 ? 255 : a) / 255.0F;
        this.setColor(((argb >> 16) & 0xFF) / 255.0F, ((argb >> 8) & 0xFF) / 255.0F, (argb & 0xFF) / 255.0F);
        this.setAlpha(baseAlpha);
        this.quadSize = finalSize * birthScale;
        this.lifetime = Math.max(2, opt.life());
        this.gravity = 0F;
        this.friction = 0.9f;
        this.hasPhysics = false;
        // The random start angle in [0, 2π) keeps runes spawned together from lining up.
        this.angle = random.nextFloat() * Mth.TWO_PI;
        this.oAngle = angle;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // age is checked before it is incremented; position is never changed afterwards, so the
        // rune stays where it spawned.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        this.oAngle = this.angle;
        this.angle += spin;

        // 快速撑开再缓慢消散。
        float p = (float) this.age / (float) this.lifetime;
        // open reaches 1 at a quarter of the lifetime, and the cubic ease-out makes the size grow
        // fastest at first. For example, birthScale 0.2 at p 0.125 gives open 0.5, ease 0.875 and
        // a size of 0.9 of finalSize.
        float open = Math.min(1.0F, p * 4.0F);
        float ease = 1.0F - (float) Math.pow(1.0F - open, 3.0D);
        this.quadSize = finalSize * (birthScale + (1.0F - birthScale) * ease);
        // The rune fades in over the first 8% of life, holds, then fades linearly from 65% to zero
        // at 100%; at p 0.825 the alpha is half the base alpha.
        float fadeIn = Math.min(1.0F, p / 0.08F);
        float fadeOut = p < 0.65F ? 1.0F : 1.0F - (p - 0.65F) / 0.35F;
        this.setAlpha(baseAlpha * fadeIn * Math.max(0.0F, fadeOut));
    }

    // 水平平铺的旋转方片
    @Override
    public void render(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 cam = camera.getPosition();
        float px = (float) (Mth.lerp(partialTicks, xo, x) - cam.x());
        float py = (float) (Mth.lerp(partialTicks, yo, y) - cam.y());
        float pz = (float) (Mth.lerp(partialTicks, zo, z) - cam.z());
        // Half of the interpolated size, because each corner sits at ±hs from the center.
        float hs = getQuadSize(partialTicks) * 0.5F;
        float ang = Mth.lerp(partialTicks, oAngle, angle);
        float cos = Mth.cos(ang);
        float sin = Mth.sin(ang);
        int packedLight = getLightColor(partialTicks);
        float u0 = getU0();
        float u1 = getU1();
        float v0 = getV0();
        float v1 = getV1();
        // Each corner is a fixed (±hs, ±hs) offset rotated by ang in the XZ plane; every vertex
        // keeps y at py, so the quad lies flat.
        float baseX0 = -hs * cos + hs * sin;
        float baseZ0 = -hs * sin - hs * cos;
        float baseX1 = -hs * cos - hs * sin;
        float baseZ1 = -hs * sin + hs * cos;
        float baseX2 = hs * cos - hs * sin;
        float baseZ2 = hs * sin + hs * cos;
        float baseX3 = hs * cos + hs * sin;
        float baseZ3 = hs * sin - hs * cos;
        // Vertices are emitted in corner order with UVs u1v1, u1v0, u0v0, u0v1, which maps the
        // whole sprite onto the square.
        consumer.addVertex(px + baseX0, py, pz + baseZ0).setUv(u1, v1).setColor(rCol, gCol, bCol, alpha).setLight(packedLight);
        consumer.addVertex(px + baseX1, py, pz + baseZ1).setUv(u1, v0).setColor(rCol, gCol, bCol, alpha).setLight(packedLight);
        consumer.addVertex(px + baseX2, py, pz + baseZ2).setUv(u0, v0).setColor(rCol, gCol, bCol, alpha).setLight(packedLight);
        consumer.addVertex(px + baseX3, py, pz + baseZ3).setUv(u0, v1).setColor(rCol, gCol, bCol, alpha).setLight(packedLight);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<RuneParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(RuneParticleOptions type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            // The velocity arguments are ignored; the rune only spins in place.
            return new RuneParticle(level, x, y, z, type, this.sprites);
        }
    }
}
