/*
 * Builds the client-visible effects for each sword skill by stacking calls to Vfx shape builders
 * (rune, ring, burst, beam, arc, halo, spiral, pillar, orb, shell, implode, lightning), plus a few
 * vanilla particle bursts, sounds and one SfxNet.screenEffect call. Each public method reads the
 * level and anchor points from the caster, lays down caster-centred layers, then repeats
 * per-target layers at each target's mid-height. The integer passed between the level and the
 * effect in Vfx.play staggers layers against the unnumbered calls. Sounds go through the private
 * sfx/play pair, and flatLook supplies the horizontal facing used by directional skills.
 */
package com.talvenor.slashexpansion.vfx;

import com.talvenor.slashexpansion.net.SfxNet;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * SA 技能的视效 + 音效。
 * 每个方法内部按时间轴排列视觉层与音效层。
 */
public final class SaVfx {
    /**
     * Passed as the radius to every SfxNet.screenEffect call below, so all skills share one
     * 40-block value.
     */
    private static final double SCREEN_RADIUS = 40.0;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SaVfx() {
    }

    // 万剑归宗：威压从天而降 → 剑域收缩锁定 → 剑雨贯穿
    public static void wanJianGuiZong(LivingEntity caster, List<LivingEntity> targets) {
        Level level = caster.level();
        Vec3 base = caster.position();
        Vfx.play(level, Vfx.rune(base, 7.5D, Vfx.GOLD, 30, 0.045F, 0.2F));
        Vfx.play(level, Vfx.ring(base, 0.3D, 6.4D, Vfx.GOLD, 26, 12, 0.45F, 12));
        Vfx.play(level, Vfx.burst(base.add(0.0D, 0.4D, 0.0D), Vfx.GOLD, 40, 1.8D, 0.42F, 14));
        Vfx.play(level, 2, Vfx.implode(base, 7.5D, 0.6D, 9.0D, Vfx.WHITE, 22, 18, 0.32F, 12, 1.8D));
        Vfx.play(level, 6, Vfx.shell(base.add(0.0D, 5.0D, 0.0D), Vfx.GOLD, 44, 4.2D, 0.36F, 14));
        Vfx.play(level, 8, Vfx.orb(base.add(0.0D, 7.0D, 0.0D), 1.4D, Vfx.GOLD, 10, 14, 0.5F, 8, 0.5D));
        for (LivingEntity target : targets) {
            // Aims per-target layers at the middle of the target's bounding box; for a 1.8-tall
            // mob that is 0.9 above its feet.
            Vec3 tp = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
            // The pillar starts 8 blocks above the target's centre, and its length argument is
            // also 8.0.
            Vfx.play(level, 6, Vfx.pillar(tp.add(0.0D, 8.0D, 0.0D), 8.0D, 0.7D, Vfx.GOLD, 9, 8, 0.30F, 8));
            Vfx.play(level, 10, Vfx.ring(tp, 0.3D, 2.6D, Vfx.GOLD, 14, 7, 0.36F, 9));
            Vfx.play(level, 12, Vfx.burst(tp, Vfx.WHITE, 18, 1.5D, 0.34F, 10));
        }
        sfx(level, base, SoundEvents.ENCHANTMENT_TABLE_USE, 0.9F, 0.7F);
        sfx(level, base, SoundEvents.PLAYER_ATTACK_SWEEP, 1.2F, 0.6F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.GOLD, 0.16F, 10, 0.9F);
    }

    // 千本樱：樱刃飞舞 → 追击穿透 → 终爆
    public static void senbonzakura(LivingEntity caster, List<LivingEntity> targets) {
        Level level = caster.level();
        Vec3 base = caster.position();
        Vfx.play(level, Vfx.rune(base, 6.5D, Vfx.PINK, 32, 0.06F, 0.25F));
        Vfx.play(level, Vfx.ring(base, 0.4D, 5.5D, Vfx.SAKURA, 24, 12, 0.4F, 14));
        Vfx.play(level, 2, Vfx.spiral(base.add(0.0D, 0.5D, 0.0D), 1.0D, 5.0D, 0.0D, 7.0D, Vfx.SAKURA, 20, 26, 0.34F, 16, 2.2D));
        if (level instanceof ServerLevel serverLevel) {
            // sendParticles exists only on ServerLevel, so on a client-side level this vanilla
            // burst is skipped. Math.max keeps the count at 1 or more whatever Vfx.count(40)
            // returns; the offsets 4.0/2.5/4.0 spread the leaves around a point 2.5 above the
            // caster.
            serverLevel.sendParticles(ParticleTypes.CHERRY_LEAVES, base.x, base.y + 2.5D, base.z, Math.max(1, Vfx.count(40)), 4.0D, 2.5D, 4.0D, 0.02D);
        }
        for (LivingEntity target : targets) {
            Vec3 tp = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
            Vfx.play(level, 4, Vfx.spiral(tp, 4.5D, 0.6D, 6.0D, 0.0D, Vfx.SAKURA, 16, 18, 0.32F, 14, 2.6D));
            Vfx.play(level, 10, Vfx.burst(tp, Vfx.PINK, 26, 1.7D, 0.36F, 16));
            Vfx.play(level, 12, Vfx.halo(tp, new Vec3(0.0D, 1.0D, 0.0D), 0.3D, 2.4D, Vfx.SAKURA, 12, 7, 0.32F, 10));
            if (level instanceof ServerLevel serverLevel) {
                // Each target gets its own tighter leaf cloud, centred 2 blocks above its
                // mid-height with a 1.6 spread on every axis.
                serverLevel.sendParticles(ParticleTypes.CHERRY_LEAVES, tp.x, tp.y + 2.0D, tp.z, Math.max(1, Vfx.count(22)), 1.6D, 1.6D, 1.6D, 0.05D);
            }
        }
        sfx(level, base, SoundEvents.AMETHYST_BLOCK_CHIME, 1.4F, 1.6F);
        sfx(level, base, SoundEvents.PLAYER_ATTACK_SWEEP, 1.0F, 1.8F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.PINK, 0.12F, 12, 0.6F);
    }

    // 次元斩：蓄力空间撕裂 → 跨维劈斩
    public static void riftSlash(LivingEntity caster) {
        Level level = caster.level();
        Vec3 eye = caster.getEyePosition();
        // Uses the horizontal facing rather than the raw look vector, so the rift stays upright
        // even when the caster looks up or down.
        Vec3 flat = flatLook(caster);
        // The rift centre sits 2.6 blocks in front of the eyes; the two beams below pass
        // vertically through it, ±1.7 for the shadow layer and ±1.5 for the thinner white core.
        Vec3 front = eye.add(flat.scale(2.6D));
        Vfx.play(level, Vfx.trail(caster, Vfx.CYAN, 12, 0.34F, 10, 0.22D));
        Vfx.play(level, Vfx.beam(front.add(0.0D, 1.7D, 0.0D), front.add(0.0D, -1.7D, 0.0D), Vfx.SHADOW, 10, 8, 0.55F, 10, 0.1D));
        Vfx.play(level, Vfx.beam(front.add(0.0D, 1.5D, 0.0D), front.add(0.0D, -1.5D, 0.0D), Vfx.WHITE, 8, 8, 0.22F, 8, 0.06D));
        // The halo is given the facing as its axis, unlike the ground-based skills that pass
        // straight up.
        Vfx.play(level, 1, Vfx.halo(front, flat, 0.2D, 3.6D, Vfx.CYAN, 20, 8, 0.38F, 10));
        Vfx.play(level, 2, Vfx.burst(front, Vfx.CYAN, 30, 1.6D, 0.34F, 12));
        Vfx.play(level, 4, Vfx.spiral(eye, 1.2D, 0.2D, 1.2D, 0.0D, Vfx.WHITE, 12, 10, 0.3F, 9, 2.0D));
        sfx(level, eye, SoundEvents.ENDERMAN_TELEPORT, 1.0F, 1.4F);
        sfx(level, eye, SoundEvents.PLAYER_ATTACK_SWEEP, 1.3F, 1.5F);
        SfxNet.screenEffect(level, eye, SCREEN_RADIUS, Vfx.CYAN, 0.24F, 8, 2.2F);
    }

    // 冰封领域：冻结圈扩散 → 冰刺林立 → 领域笼罩
    public static void frostDomain(LivingEntity caster, List<LivingEntity> targets, int radius) {
        Level level = caster.level();
        Vec3 base = caster.position();
        // Clamps the radius to at least 2 so that a radius of 0 or 1 still draws visible layers;
        // radius 1 becomes 2.0, radius 6 stays 6.0.
        double r = Math.max(2.0D, radius);
        Vfx.play(level, Vfx.rune(base, r * 2.0D, Vfx.ICE, 44, 0.008F, 0.1F));
        Vfx.play(level, Vfx.ring(base, 0.4D, r, Vfx.ICE, 30, 12, 0.42F, 14));
        Vfx.play(level, 2, Vfx.spiral(base, r * 0.8D, r, 0.0D, 6.0D, Vfx.ICE, 18, 22, 0.34F, 15, 1.6D));
        // Places 12 pillars at 30° steps (i·π/6) on a circle at 92% of r; with r = 5 each stands
        // 4.6 blocks from the caster. The value 3 + i % 4 cycles 3, 4, 5, 6, so neighbouring
        // pillars get different values.
        for (int i = 0; i < 12; i++) {
            double angle = i * Math.PI / 6.0D;
            Vec3 p = base.add(Math.cos(angle) * r * 0.92D, 0.0D, Math.sin(angle) * r * 0.92D);
            Vfx.play(level, 3 + i % 4, Vfx.pillar(p, 2.8D, 0.22D, Vfx.ICE, 7, 8, 0.30F, 10));
        }
        if (level instanceof ServerLevel serverLevel) {
            // Snowflakes spread across 90% of r horizontally, so the cloud widens with the radius.
            serverLevel.sendParticles(ParticleTypes.SNOWFLAKE, base.x, base.y + 1.5D, base.z, Math.max(1, Vfx.count(70)), r * 0.9D, 2.0D, r * 0.9D, 0.0D);
        }
        for (LivingEntity target : targets) {
            Vec3 tp = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
            Vfx.play(level, 3, Vfx.halo(tp, new Vec3(0.0D, 1.0D, 0.0D), 0.3D, 1.6D, Vfx.ICE, 12, 6, 0.32F, 9));
            Vfx.play(level, 4, Vfx.burst(tp, Vfx.ICE, 20, 1.2D, 0.34F, 12));
        }
        sfx(level, base, SoundEvents.GLASS_BREAK, 1.0F, 0.6F);
        sfx(level, base, SoundEvents.AMETHYST_BLOCK_CHIME, 1.2F, 0.8F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.ICE, 0.14F, 12, 0.8F);
    }

    // 焚尽炼狱：烈焰圈蔓延 → 地面喷火 → 目标灼烧
    public static void inferno(LivingEntity caster, List<LivingEntity> targets, int radius) {
        Level level = caster.level();
        Vec3 base = caster.position();
        // Same lower bound of 2 as frostDomain, so the flame and lava spreads derived from r below
        // never shrink to zero.
        double r = Math.max(2.0D, radius);
        Vfx.play(level, Vfx.ring(base, 0.5D, r, Vfx.ORANGE, 32, 12, 0.45F, 13));
        Vfx.play(level, Vfx.rune(base, r * 1.7D, Vfx.ORANGE, 26, -0.02F, 0.3F));
        Vfx.play(level, 2, Vfx.spiral(base, r * 0.7D, r * 0.95D, 0.0D, 7.0D, Vfx.EMBER, 22, 24, 0.36F, 14, 2.4D));
        Vfx.play(level, 4, Vfx.pillar(base, 7.0D, 1.1D, Vfx.ORANGE, 14, 10, 0.40F, 12));
        if (level instanceof ServerLevel serverLevel) {
            // Flame spreads at 0.9·r and lava at 0.7·r around the caster, with lava placed lower
            // at 0.4 above the feet; with r = 4 that gives spreads of 3.6 and 2.8 blocks.
            serverLevel.sendParticles(ParticleTypes.FLAME, base.x, base.y + 1.0D, base.z, Math.max(1, Vfx.count(120)), r * 0.9D, 1.2D, r * 0.9D, 0.06D);
            serverLevel.sendParticles(ParticleTypes.LAVA, base.x, base.y + 0.4D, base.z, Math.max(1, Vfx.count(30)), r * 0.7D, 0.4D, r * 0.7D, 0.0D);
        }
        for (LivingEntity target : targets) {
            Vec3 tp = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
            Vfx.play(level, 3, Vfx.spiral(tp, 1.6D, 0.2D, 2.5D, 0.0D, Vfx.ORANGE, 12, 10, 0.34F, 10, 2.0D));
            Vfx.play(level, 4, Vfx.burst(tp, Vfx.ORANGE, 30, 1.8D, 0.4F, 14));
            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, tp.x, tp.y, tp.z, Math.max(1, Vfx.count(18)), 0.8D, 0.8D, 0.8D, 0.04D);
            }
        }
        sfx(level, base, SoundEvents.BLAZE_SHOOT, 1.3F, 0.7F);
        sfx(level, base, SoundEvents.FIRECHARGE_USE, 1.0F, 0.6F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.ORANGE, 0.18F, 12, 1.6F);
    }

    // 斩天拔剑术：断空一线 → 天裂 → 八荒震荡
    public static void zhanTianBaJianShu(LivingEntity caster) {
        Level level = caster.level();
        Vec3 base = caster.position();
        Vec3 eye = caster.getEyePosition();
        Vec3 flat = flatLook(caster);
        // Rotates the facing by 90° in the horizontal plane: (x, 0, z) becomes (-z, 0, x), so a
        // facing of (0, 0, 1) gives (-1, 0, 0). The two arcs use it as their second direction.
        Vec3 right = new Vec3(-flat.z, 0.0D, flat.x);
        // Draws a vertical line from 34 blocks above the caster down to 1 block above its feet.
        Vfx.play(level, Vfx.beam(base.add(0.0D, 34.0D, 0.0D), base.add(0.0D, 1.0D, 0.0D), Vfx.WHITE, 16, 8, 0.5F, 9, 0.25D));
        Vfx.play(level, 1, Vfx.beam(base.add(0.0D, 30.0D, 0.0D).subtract(flat.scale(14.0D)), base.add(0.0D, 30.0D, 0.0D).add(flat.scale(14.0D)), Vfx.GOLD, 22, 22, 0.6F, 12, 0.35D));
        Vfx.play(level, 2, Vfx.arc(eye, flat, right, 4.5D, 1.15D, Vfx.WHITE, 14, 7, 0.55F, 10));
        Vfx.play(level, 3, Vfx.arc(eye, flat, right, 5.2D, 1.15D, Vfx.GOLD, 12, 8, 0.45F, 12));
        Vfx.play(level, 4, Vfx.halo(eye.add(flat.scale(3.0D)), flat, 0.4D, 6.5D, Vfx.GOLD, 26, 10, 0.45F, 12));
        Vfx.play(level, 4, Vfx.ring(base, 0.5D, 7.0D, Vfx.GOLD, 26, 12, 0.45F, 12));
        Vfx.play(level, 5, Vfx.burst(base.add(0.0D, 0.6D, 0.0D), Vfx.WHITE, 40, 2.4D, 0.45F, 14));
        sfx(level, base, SoundEvents.PLAYER_ATTACK_CRIT, 1.4F, 0.6F);
        sfx(level, base, SoundEvents.TRIDENT_THUNDER, 0.7F, 0.8F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.WHITE, 0.32F, 10, 3.2F);
    }

    // 剑荡八荒：双重剑弧横扫 → 剑环 → 剑气爆散
    public static void jianDangBaHuang(LivingEntity caster) {
        Level level = caster.level();
        Vec3 base = caster.position();
        Vec3 eye = caster.getEyePosition();
        Vec3 flat = flatLook(caster);
        // Both arcs pass straight up as the second direction instead of a horizontal
        // perpendicular, and they differ only in size and colour, 5.0 gold and 6.2 deep gold.
        Vfx.play(level, Vfx.arc(eye, flat, new Vec3(0.0D, 1.0D, 0.0D), 5.0D, 1.5D, Vfx.GOLD, 18, 9, 0.5F, 12));
        Vfx.play(level, Vfx.arc(eye, flat, new Vec3(0.0D, 1.0D, 0.0D), 6.2D, 1.5D, Vfx.GOLD_DEEP, 14, 11, 0.42F, 13));
        Vfx.play(level, Vfx.ring(base, 0.5D, 6.5D, Vfx.GOLD, 24, 12, 0.42F, 12));
        Vfx.play(level, 2, Vfx.halo(eye.add(flat.scale(2.0D)), flat, 0.3D, 4.0D, Vfx.GOLD, 18, 8, 0.40F, 10));
        Vfx.play(level, 3, Vfx.burst(base.add(0.0D, 1.0D, 0.0D), Vfx.GOLD, 30, 2.0D, 0.4F, 12));
        sfx(level, base, SoundEvents.PLAYER_ATTACK_SWEEP, 1.5F, 0.7F);
        sfx(level, base, SoundEvents.BELL_RESONATE, 0.6F, 1.2F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.GOLD, 0.20F, 10, 1.8F);
    }

    // 庚金剑诀：聚气环 → 剑气内聚 → 剑光自天而落命中目标
    public static void gengJinJianJue(LivingEntity caster, List<LivingEntity> targets) {
        Level level = caster.level();
        // The anchor is lifted 1 block, so every layer and sound here is centred at body height.
        // The ground rune subtracts that block again to sit at the feet.
        Vec3 base = caster.position().add(0.0D, 1.0D, 0.0D);
        Vfx.play(level, Vfx.runePulse(base, 4.5D, Vfx.GOLD, 24, 0.09F, 0.2F, 24, 6));
        Vfx.play(level, Vfx.rune(base.subtract(0.0D, 1.0D, 0.0D), 8.5D, Vfx.GOLD_DEEP, 30, -0.03F, 0.15F));
        Vfx.play(level, 2, Vfx.implode(base, 6.0D, 0.8D, 3.0D, Vfx.GOLD, 20, 16, 0.32F, 12, 2.4D));
        Vfx.play(level, 10, Vfx.burst(base, Vfx.GOLD, 34, 2.2D, 0.38F, 12));
        for (LivingEntity target : targets) {
            Vec3 tp = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
            // Each target gets a beam from 12 blocks above its centre down to the centre itself.
            Vfx.play(level, 5, Vfx.beam(tp.add(0.0D, 12.0D, 0.0D), tp, Vfx.GOLD, 12, 5, 0.28F, 8, 0.12D));
        }
        sfx(level, base, SoundEvents.ANVIL_USE, 1.0F, 1.4F);
        sfx(level, base, SoundEvents.ENCHANTMENT_TABLE_USE, 1.2F, 0.9F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.GOLD, 0.16F, 10, 1.0F);
    }

    // 七杀剑界：剑阵圈与环绕的七道剑柱
    public static void qiShaJianJie(LivingEntity caster, Vec3 center, int radius) {
        Level level = caster.level();
        // The ring of pillars and the rune both scale with r, which is clamped to at least 2. The
        // layers are centred on the given point, not on the caster; the caster only supplies the
        // level.
        double r = Math.max(2.0D, radius);
        Vfx.play(level, Vfx.rune(center, r * 2.0D, Vfx.VIOLET, 60, -0.02F, 0.05F));
        Vfx.play(level, Vfx.halo(center.add(0.0D, 0.4D, 0.0D), new Vec3(0.0D, 1.0D, 0.0D), 0.5D, r, Vfx.VIOLET, 26, 12, 0.42F, 14));
        Vfx.play(level, 2, Vfx.orb(center.add(0.0D, 1.0D, 0.0D), r * 0.5D, Vfx.DEEP_VIOLET, 10, 40, 0.4F, 14, 0.25D));
        // Seven pillars spaced 2π/7 apart at 88% of r; 1 + i % 3 gives the sequence 1, 2, 3, 1, 2,
        // 3, 1 for them.
        for (int i = 0; i < 7; i++) {
            double angle = i * Math.PI * 2.0D / 7.0D;
            Vec3 p = center.add(Math.cos(angle) * r * 0.88D, 0.0D, Math.sin(angle) * r * 0.88D);
            Vfx.play(level, 1 + i % 3, Vfx.pillar(p, 3.2D, 0.24D, Vfx.VIOLET, 7, 10, 0.30F, 12));
        }
        sfx(level, center, SoundEvents.WARDEN_SONIC_BOOM, 0.5F, 1.4F);
        sfx(level, center, SoundEvents.EVOKER_CAST_SPELL, 1.2F, 0.8F);
        SfxNet.screenEffect(level, center, SCREEN_RADIUS, Vfx.VIOLET, 0.15F, 12, 1.2F);
    }

    // 血月斩：血月升空 → 锁定 → 血月斩（弯月横扫）
    public static void bloodMoonSlash(LivingEntity caster, List<LivingEntity> targets, int range) {
        Level level = caster.level();
        Vec3 base = caster.position();
        Vec3 eye = caster.getEyePosition();
        Vec3 flat = flatLook(caster);
        // The moon anchor floats 4.2 above the caster's feet and is shared by the orb, burst and
        // halo.
        Vec3 moon = base.add(0.0D, 4.2D, 0.0D);
        Vfx.play(level, Vfx.orb(moon, 1.5D, Vfx.CRIMSON, 12, 16, 0.55F, 12, 0.35D));
        Vfx.play(level, Vfx.rune(base, 7.0D, Vfx.CRIMSON, 30, 0.035F, 0.2F));
        Vfx.play(level, 2, Vfx.burst(moon, Vfx.BLOOD, 46, 1.8D, 0.45F, 16));
        Vfx.play(level, 2, Vfx.halo(moon, new Vec3(0.0D, 1.0D, 0.0D), 0.3D, 2.6D, Vfx.CRIMSON, 16, 8, 0.4F, 12));
        Vfx.play(level, 1, Vfx.arc(eye, flat, new Vec3(0.0D, 1.0D, 0.0D), 5.0D, 1.35D, Vfx.CRIMSON, 18, 9, 0.55F, 12));
        Vfx.play(level, 1, Vfx.arc(eye, flat, new Vec3(0.0D, 1.0D, 0.0D), 6.0D, 1.35D, Vfx.BLOOD, 12, 11, 0.45F, 14));
        // The range is passed straight in as the ring's radius, without the lower bound of 2 used
        // by the radius-based skills.
        Vfx.play(level, 2, Vfx.ring(base, 0.5D, range, Vfx.BLOOD, 22, 12, 0.42F, 13));
        for (LivingEntity target : targets) {
            Vec3 tp = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
            Vfx.play(level, 2, Vfx.burst(tp, Vfx.BLOOD, 26, 1.4D, 0.4F, 14));
            // The per-target halo takes the caster's facing as its axis.
            Vfx.play(level, 2, Vfx.halo(tp, flat, 0.2D, 1.8D, Vfx.CRIMSON, 10, 6, 0.34F, 10));
        }
        sfx(level, base, SoundEvents.WITHER_HURT, 0.8F, 0.5F);
        sfx(level, base, SoundEvents.PLAYER_ATTACK_CRIT, 1.3F, 0.5F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.CRIMSON, 0.30F, 14, 2.4F);
    }

    // 雷神之怒：天空蓄雷 → 雷柱贯身连锁 → 余劲震慑
    public static void thorsWrath(LivingEntity caster, List<LivingEntity> targets) {
        Level level = caster.level();
        Vec3 base = caster.position();
        Vec3 eye = caster.getEyePosition();
        // The dark orb sits 8 blocks above the caster, and the smoke below is centred 1 block
        // higher, at 9.
        Vfx.play(level, Vfx.orb(base.add(0.0D, 8.0D, 0.0D), 4.0D, Vfx.SHADOW, 12, 30, 1.1F, 20, 0.3D));
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.LARGE_SMOKE, base.x, base.y + 9.0D, base.z, Math.max(1, Vfx.count(60)), 4.0D, 0.8D, 4.0D, 0.02D);
        }
        // The first bolt runs from 26 blocks above the caster to a point 2 blocks ahead of its
        // eyes on the horizontal facing.
        Vfx.play(level, 1, Vfx.lightning(base.add(0.0D, 26.0D, 0.0D), eye.add(flatLook(caster).scale(2.0D)), Vfx.LIGHTNING, 4, 0.35F));
        for (int i = 0; i < targets.size(); i++) {
            LivingEntity target = targets.get(i);
            Vec3 tp = target.position().add(0.0D, target.getBbHeight() * 0.5D, 0.0D);
            // Strikes follow list order: target i gets 1 + i for its bolt and 2 + i for its halo
            // and burst, so the third target (i = 2) gets 3 and 4.
            int delay = 1 + i;
            Vfx.play(level, delay, Vfx.lightning(tp.add(0.0D, 26.0D, 0.0D), tp, Vfx.LIGHTNING, 6, 0.42F));
            Vfx.play(level, delay + 1, Vfx.halo(tp, new Vec3(0.0D, 1.0D, 0.0D), 0.4D, 3.2D, Vfx.LIGHTNING, 20, 8, 0.42F, 10));
            Vfx.play(level, delay + 1, Vfx.burst(tp, Vfx.LIGHTNING, 24, 1.8D, 0.4F, 12));
        }
        // 相邻目标之间的连锁闪电
        for (int i = 0; i + 1 < targets.size(); i++) {
            // Links run between neighbours in list order, so n targets give n − 1 links, and an
            // empty or single-target list gives none. Both ends sit 1 block above each target's
            // feet rather than at mid-height. The link from target i gets 8 + i.
            Vec3 a = targets.get(i).position().add(0.0D, 1.0D, 0.0D);
            Vec3 b = targets.get(i + 1).position().add(0.0D, 1.0D, 0.0D);
            Vfx.play(level, 8 + i, Vfx.lightning(a, b, Vfx.CYAN, 4, 0.28F));
        }
        sfx(level, base, SoundEvents.LIGHTNING_BOLT_THUNDER, 1.4F, 0.9F);
        sfx(level, base, SoundEvents.TRIDENT_THUNDER, 1.0F, 1.1F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.LIGHTNING, 0.38F, 12, 3.0F);
    }

    // 不动剑王 · 蓄势阶段：脚下锁域展开，在持续时间内酝酿
    public static void immovableKingCast(LivingEntity caster, int durationTicks) {
        Level level = caster.level();
        Vec3 base = caster.position();
        // durationTicks is passed into three layers, offset by +20 for this rune, +4 for the orb
        // and 0 for the pulse; a 40-tick cast passes 60, 44 and 40.
        Vfx.play(level, Vfx.rune(base, 9.0D, Vfx.GOLD, durationTicks + 20, 0.03F, 0.08F));
        Vfx.play(level, Vfx.ring(base, 0.4D, 5.0D, Vfx.GOLD, 28, 12, 0.46F, 14));
        // Eight pillars at 45° steps on a fixed 3.6-block circle, independent of any radius. 2 + i
        // % 3 gives 2, 3, 4, 2, 3, 4, 2, 3.
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4.0D;
            Vec3 p = base.add(Math.cos(angle) * 3.6D, 0.0D, Math.sin(angle) * 3.6D);
            Vfx.play(level, 2 + i % 3, Vfx.pillar(p, 4.2D, 0.26D, Vfx.GOLD, 8, 12, 0.32F, 14));
        }
        Vfx.play(level, 2, Vfx.orb(base.add(0.0D, 1.1D, 0.0D), 1.5D, Vfx.GOLD, 10, durationTicks + 4, 0.42F, 12, 0.25D));
        Vfx.play(level, 6, Vfx.runePulse(base, 6.2D, Vfx.GOLD, 26, -0.06F, 0.35F, durationTicks, 20));
        sfx(level, base, SoundEvents.BEACON_ACTIVATE, 1.2F, 0.9F);
        sfx(level, base, SoundEvents.BELL_RESONATE, 1.0F, 0.7F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.GOLD, 0.20F, 12, 1.0F);
    }

    // 不动剑王 · 释放阶段：剑域轰然落下
    public static void immovableKingRelease(LivingEntity caster, int radius) {
        Level level = caster.level();
        Vec3 base = caster.position();
        // Clamped to at least 2 like the other radius-based skills; the rune, halo, ring, burst
        // and shell sizes all derive from it. With r = 6 they are 13.2, 6.9, 6.3, 3.0 and 4.8.
        double r = Math.max(2.0D, radius);
        Vfx.play(level, Vfx.rune(base, r * 2.2D, Vfx.WHITE, 18, 0.02F, 1.0F));
        Vfx.play(level, Vfx.halo(base.add(0.0D, 0.6D, 0.0D), new Vec3(0.0D, 1.0D, 0.0D), 0.5D, r * 1.15D, Vfx.GOLD, 32, 10, 0.5F, 14));
        Vfx.play(level, Vfx.ring(base, 0.5D, r * 1.05D, Vfx.GOLD, 30, 10, 0.48F, 13));
        Vfx.play(level, Vfx.burst(base.add(0.0D, 0.8D, 0.0D), Vfx.WHITE, 56, r * 0.5D, 0.5F, 16));
        Vfx.play(level, Vfx.shell(base.add(0.0D, 1.2D, 0.0D), Vfx.GOLD, 40, r * 0.8D, 0.4F, 14));
        sfx(level, base, SoundEvents.GENERIC_EXPLODE, 1.2F, 0.6F);
        sfx(level, base, SoundEvents.WARDEN_SONIC_BOOM, 0.7F, 1.2F);
        SfxNet.screenEffect(level, base, SCREEN_RADIUS, Vfx.GOLD, 0.40F, 14, 3.4F);
    }

    // 水平朝向；视线接近垂直时改用偏航角计算
    private static Vec3 flatLook(LivingEntity entity) {
        // Returns a unit vector in the horizontal plane that the directional skills use for
        // placement and arc orientation.
        Vec3 look = entity.getLookAngle();
        // Removing the vertical part leaves a short vector when looking steeply up or down;
        // looking straight down leaves nearly (0, 0, 0).
        Vec3 flat = new Vec3(look.x, 0.0D, look.z);
        // A squared length under 1e-4 means a horizontal length under 0.01. Normalizing such a
        // vector would give an unstable or undefined direction, so the yaw is used instead.
        if (flat.lengthSqr() < 1.0E-4D) {
            double yaw = Math.toRadians(entity.getYRot());
            // Uses Minecraft's yaw convention, where yaw 0 faces +Z: yaw 0 gives (0, 0, 1) and yaw
            // 90° gives (-1, 0, 0).
            flat = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
        }
        return flat.normalize();
    }

    /**
     * Overload for SoundEvents constants exposed as a Holder; value() unwraps the event so both
     * forms reach the same play call.
     */
    private static void sfx(Level level, Vec3 pos, Holder<SoundEvent> sound, float volume, float pitch) {
        play(level, pos, sound.value(), volume, pitch);
    }

    private static void sfx(Level level, Vec3 pos, SoundEvent sound, float volume, float pitch) {
        play(level, pos, sound, volume, pitch);
    }

    /** player 为 null 时向附近所有玩家（含施法者）播放声音。 */
    private static void play(Level level, Vec3 pos, SoundEvent sound, float volume, float pitch) {
        // The sound is placed in the PLAYERS category, so each listener's player-volume setting
        // scales it.
        level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, volume, pitch);
    }
}
