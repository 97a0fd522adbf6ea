/*
 * Client particle that drifts slowly, pulses in size and fades out over its lifetime, configured
 * by GlowParticleOptions. The provider builds one GlowParticle from the options' color, size and
 * life. Each tick moves the particle, slows it by friction and recomputes size and alpha from the
 * fraction of life elapsed.
 */
package com.talvenor.slashexpansion.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

/**
 * 发光尘粒子。
 *
 * <p>颜色取自 ARGB（alpha 为 0 时视为不透明），带轻微随机漂移；
 * 尺寸随寿命呼吸，透明度逐渐淡出。</p>
 */
public class GlowParticle extends TextureSheetParticle {

    private final float baseSize;
    private final float baseAlpha;

    protected GlowParticle(ClientLevel level, double x, double y, double z, GlowParticleOptions opt, SpriteSet sprites) {
        super(level, x, y, z);
        this.pickSprite(sprites);
        // Size is floored at 0.02, so tiny or negative option sizes still render.
        this.baseSize = Math.max(0.02F, opt.size());
        int argb = opt.color();
        int a = (argb >>> 24) & 0xFF;
        // An alpha byte of 0 counts as fully opaque, so a plain RGB int like 0x33CCFF renders at
        // alpha 1.0.
        this.baseAlpha = (a == 0 ? 255 : a) / 255.0F;
        this.setColor(((argb >> 16) & 0xFF) / 255.0F, ((argb >> 8) & 0xFF) / 255.0F, (argb & 0xFF) / 255.0F);
        this.setAlpha(this.baseAlpha);
        this.quadSize = this.baseSize;
        // Lifetime is at least 2 ticks, whatever the options say.
        this.lifetime = Math.max(2, opt.life());
        this.gravity = 0F;
        this.friction = 0.9f;
        this.hasPhysics = false;
        // Random initial drift is within ±0.005 per tick horizontally and 0 to 0.012 upward, and
        // friction 0.9 shrinks it every tick.
        this.xd = (this.random.nextDouble() - 0.5D) * 0.01D;
        this.yd = this.random.nextDouble() * 0.012D;
        this.zd = (this.random.nextDouble() - 0.5D) * 0.01D;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // age is compared before it is incremented, so removal happens on the tick after age
        // reaches lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }
        this.x += this.xd;
        this.y += this.yd;
        this.z += this.zd;
        this.xd *= this.friction;
        this.yd *= this.friction;
        this.zd *= this.friction;

        // 尺寸按正弦呼吸；alpha 单调渐淡。
        float p = (float) this.age / (float) this.lifetime;
        // Size starts at 0.70 of base, peaks at 1.15 at mid-life and returns to 0.70 at the end.
        this.quadSize = this.baseSize * (0.70F + 0.45F * Mth.sin(p * (float) Math.PI));
        // Alpha follows (1-p)^1.5; at half life it is about 0.35 of the base alpha.
        this.setAlpha(this.baseAlpha * (float) Math.pow(1.0F - p, 1.5D));
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<GlowParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(GlowParticleOptions type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
            // The spawn velocity arguments are ignored; the constructor sets its own random drift.
            return new GlowParticle(level, x, y, z, type, this.sprites);
        }
    }
}
