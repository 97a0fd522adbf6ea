/*
 * Builds server-side particle effects out of glow and rune particles sent with
 * ServerLevel.sendParticles. The factory methods (ring, arc, lightning and the rest) only capture
 * their parameters in a private record that implements Effect. VfxDirector then calls that
 * record's tick once per level tick, with an age that starts at 0, until tick returns false.
 * Before sending anything, glow, glowCloud and rune each take from a static budget counter that
 * VfxDirector resets with beginTick, so once the configured budget is spent, the rest of that
 * pass's particles are dropped without notice. Particle counts pass through count or perTick,
 * which apply the configured particleScale.
 */
package com.talvenor.slashexpansion.vfx;

import com.talvenor.slashexpansion.config.SlashExpansionConfig;
import com.talvenor.slashexpansion.particle.GlowParticleOptions;
import com.talvenor.slashexpansion.particle.RuneParticleOptions;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * 斩击特效库。
 *
 * <p>所有效果都是少量自发光粒子经过运动学变换的结果。</p>
 *
 * <p>可复用视觉词汇：</p>
 * <ul>
 *   <li><b>基础</b>：{@link #glow} 单星、{@link #glowCloud} 球云、{@link #line} 光线</li>
 *   <li><b>几何</b>：{@link #ring} 扩散环、{@link #halo} 定向环、{@link #orb} 呼吸球、{@link #pillar} 光柱、{@link #shell} 球壳</li>
 *   <li><b>路径</b>：{@link #arc} 月牙扫刃、{@link #beam} 光束、{@link #lightning} 折线闪电、{@link #trail} 实体拖尾</li>
 *   <li><b>盘旋轴</b>：{@link #spiral}、{@link #implode}（向心螺旋）</li>
 *   <li><b>符文</b>：{@link #rune} 单次、{@link #runePulse} 持续</li>
 * </ul>
 *
 * <p><b>全部经 {@link VfxDirector} 调度</b>，支持延迟播放。
 * <b>全部经 {@link #takeBudget}</b>，受每 Tick 全局粒子预算约束。
 * 构造器为 private，特效均为数据描述。</p>
 */
public final class Vfx {

    // ======================================================================
    // 色板（皆为完全不透明 ARGB）
    // ======================================================================

    public static final int WHITE      = 0xFFFFFFFF;
    public static final int GOLD       = 0xFFFFD24A;   // 暖金
    public static final int GOLD_DEEP  = 0xFFE89A1F;   // 深金
    public static final int CRIMSON    = 0xFFE0162B;   // 深红
    public static final int BLOOD      = 0xFF8E0B14;   // 暗血
    public static final int CYAN       = 0xFF5FD8FF;   // 冰蓝
    public static final int ICE        = 0xFFB3ECFF;   // 寒白
    public static final int PINK       = 0xFFFF8FC7;   // 玫瑰
    public static final int SAKURA     = 0xFFFFC2DE;   // 樱粉
    public static final int ORANGE     = 0xFFFF7A18;   // 炽橙
    public static final int EMBER      = 0xFFFFB347;   // 余烬
    public static final int VIOLET     = 0xFFA855F7;   // 罗兰紫
    public static final int DEEP_VIOLET= 0xFF5B21B6;   // 异界紫
    public static final int LIGHTNING  = 0xFFD9EEFF;   // 雷光
    public static final int JADE       = 0xFF5CFFB0;   // 青碧
    public static final int SHADOW     = 0xFF2B0A3D;   // 暗影

    /** 单精度 2π，角度计算统一使用该值。 */
    private static final double TAU = (float) (Math.PI * 2.0);

    private Vfx() {}

    // ======================================================================
    // 调度入口（静态委托 VfxDirector，便于调用点简洁）
    // ======================================================================

    /** 注册一个立即开始的特效。受 {@code vfx.enabled}、{@code maxConcurrentEffects}、每帧粒子预算管控。 */
    public static void play(Level level, Effect effect) { play(level, 0, effect); }

    /** 注册一个延迟特效。 */
    public static void play(Level level, int delay, Effect effect) {
        // Levels that are not server levels, such as client ones, are ignored; effects run only on
        // the server and reach clients as particle packets.
        if (level instanceof ServerLevel s) {
            VfxDirector.schedule(s, delay, effect);
        }
    }

    /** 注册一个绕过全局特效上限的延迟特效。 */
    public static void playUncapped(Level level, int delay, Effect effect) {
        // Unlike play, this skips the enabled switch and the concurrency cap in VfxDirector; only
        // the particle budget still limits it.
        if (level instanceof ServerLevel s) {
            VfxDirector.scheduleUncapped(s, delay, effect);
        }
    }

    // ======================================================================
    // 每帧粒子预算
    // ======================================================================

    private static int budgetUsed;

    /**
     * VfxDirector calls this at the start of each level's tick pass, so the budget applies per
     * level per tick and is shared by every effect ticked in that pass.
     */
    static void beginTick() { budgetUsed = 0; }

    /**
     * All-or-nothing: a request that would push the count past particleBudget is refused whole and
     * consumes nothing. Example: with budget 200 and 190 used, a request of 14 gives 204, which is
     * refused, and 190 stays used; a later request of 10 still succeeds. A zero or negative amount
     * is refused, and so is every request when the configured budget is zero or negative.
     */
    private static boolean takeBudget(int amount) {
        if (amount <= 0) return false;
        int budget = SlashExpansionConfig.Vfx.particleBudget();
        if (budget <= 0) return false;
        if (budgetUsed + amount > budget) return false;
        budgetUsed += amount;
        return true;
    }

    // ======================================================================
    // 基础原语
    // ======================================================================

    /** 单颗发光粒子。 */
    public static void glow(ServerLevel level, Vec3 p, int argb, float size, int life) {
        // Costs one budget unit. A count of 1 with zero offsets and zero speed places the particle
        // exactly at p.
        if (!takeBudget(1)) return;
        level.sendParticles(new GlowParticleOptions(argb, size, life),
                p.x, p.y, p.z, 1, 0, 0, 0, 0);
    }

    /** 发光粒子球云。 */
    public static void glowCloud(ServerLevel level, Vec3 p, int argb,
                                  int count, double spread, float size, int life) {
        // The requested count is scaled first, then the whole cloud is charged at once; if it does
        // not fit, nothing is drawn.
        int n = count(count);
        if (n <= 0 || !takeBudget(n)) return;
        // With a count above one, spread is passed as the scatter offset on each axis around p.
        level.sendParticles(new GlowParticleOptions(argb, size, life),
                p.x, p.y, p.z, n, spread, spread, spread, 0);
    }

    /** 单个符文粒子，略微抬高以避免贴地。 */
    public static void rune(ServerLevel level, Vec3 p, double size, int argb, int life, float spin, float birthScale) {
        // Costs one budget unit like glow; the only change to p is the 0.06 lift on Y.
        if (!takeBudget(1)) return;
        level.sendParticles(
                new RuneParticleOptions(argb, (float) size, life, spin, birthScale),
                p.x, p.y + 0.06, p.z, 1, 0, 0, 0, 0);
    }

    /** 沿 a→b 的发光线。 */
    public static void line(ServerLevel level, Vec3 a, Vec3 b, int argb, float size, int life, double step) {
        double dist = a.distanceTo(b);
        // Endpoints closer than 1e-4 collapse to a single glow at a, which avoids splitting a
        // zero-length segment.
        if (dist < 1.0e-4) { glow(level, a, argb, size, life); return; }
        // There are at least 2 intervals, and i runs from 0 to n inclusive, so both ends are drawn
        // and n + 1 glows are spent. Example: a distance of 3.0 with step 0.85 gives ceil(3.53) =
        // 4 intervals and 5 particles 0.75 apart.
        int n = Math.max(2, (int) Math.ceil(dist / step));
        for (int i = 0; i <= n; i++) {
            glow(level, a.lerp(b, i / (double) n), argb, size, life);
        }
    }

    // ======================================================================
    // 工具
    // ======================================================================

    /** 按配置 {@code particleScale} 缩放粒子数量。 */
    static int count(int n) {
        // The float product is rounded to the nearest int and floored at 0. Example: n 7 at scale
        // 0.5 gives 3.5, which rounds to 4; scale 0 gives 0, so the single-frame effects draw
        // nothing.
        return Math.max(0, Math.round(n * SlashExpansionConfig.Vfx.particleScale()));
    }

    /** 每 Tick 生成数量至少为 2，杜绝 count=0 静默。 */
    static int perTick(int base) {
        // The continuous effects use this so that a low scale still leaves at least two particles
        // per tick; the budget can still refuse them.
        return Math.max(2, count(base));
    }

    /** 按 progress ∈[0,1] 线性缩放不透明度。 */
    static int alpha(int argb, float progress) {
        // Only the alpha byte is scaled, with progress clamped to [0, 1]; the RGB bytes are kept.
        // Example: alpha 0xFF at 0.5 gives 127.5, truncated to 127 (0x7F).
        int a = (int) (((argb >>> 24) & 0xFF) * Mth.clamp(progress, 0f, 1f));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /** 单位球面均匀随机方向。 */
    public static Vec3 randomDirection(RandomSource random) {
        // Y is drawn uniformly in [-1, 1] and the azimuth uniformly around it, which gives a
        // uniform point on the sphere; the uniform coordinate lies on the Y axis.
        double z = random.nextDouble() * 2.0 - 1.0;
        double t = random.nextDouble() * TAU;
        double r = Math.sqrt(1.0 - z * z);
        return new Vec3(r * Math.cos(t), z, r * Math.sin(t));
    }

    /** 绕单位轴 {@code axis} 旋转 {@code angle} 弧度（Rodrigues）。 */
    public static Vec3 rotate(Vec3 v, Vec3 axis, double angle) {
        // The axis is normalized here, so any nonzero length works; v keeps its own length.
        Vec3 k = axis.normalize();
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        // Computes v·cosθ + (k×v)·sinθ + k(k·v)(1−cosθ), turning v by the right-hand rule about k.
        return v.scale(c).add(k.cross(v).scale(s)).add(k.scale(k.dot(v) * (1.0 - c)));
    }

    // ======================================================================
    // 效果代数 I · 几何
    // ======================================================================

    /** 扩散环：铺在水平面上向外扩散并淡出的发光环。 */
    public static Effect ring(Vec3 c, double r0, double r1, int argb, int count, int durationTicks, float size, int life) {
        // durationTicks goes into the record component named life and the particle life into
        // ticks. Duration is floored at 1 so the progress divisor in tick stays positive; the
        // other timed factories do the same.
        return new Ring(c, r0, r1, argb, count, Math.max(1, durationTicks), size, life);
    }

    /** 定向环：法线为 {@code normal} 的平面内粒子环，用于法阵/护盾/仪式圈。 */
    public static Effect halo(Vec3 c, Vec3 normal, double r0, double r1, int argb, int count, int durationTicks, float size, int life) {
        // The normal is normalized once here; Halo relies on unit length for its near-vertical
        // test and for building its basis.
        return new Halo(c, normal.normalize(), r0, r1, argb, count, Math.max(1, durationTicks), size, life);
    }

    /** 单帧球形爆发（立即执行，无 duration）。 */
    public static Effect burst(Vec3 c, int argb, int count, double radius, float size, int life) {
        // The count goes through count, not perTick, so a small particleScale can leave this with
        // no particles at all; shell behaves the same.
        return new Burst(c, argb, count, radius, size, life);
    }

    /** 单帧球壳。 */
    public static Effect shell(Vec3 c, int argb, int count, double radius, float size, int life) {
        return new Shell(c, argb, count, radius, size, life);
    }

    /** 光柱：自 {@code base} 向上生成的粒子，快速升起后逐渐收缩淡出。 */
    public static Effect pillar(Vec3 base, double height, double radius, int argb, int count, int durationTicks, float size, int life) {
        return new Pillar(base, height, radius, argb, count, Math.max(1, durationTicks), size, life);
    }

    // ======================================================================
    // 效果代数 II · 盘旋轴
    // ======================================================================

    /**
     * 垂直螺旋柱。
     *
     * @param r0/r1  半径从 r0 线性插值到 r1
     * @param h0/h1  高度从 h0 变化到 h1（沿 +Y）
     * @param turns  全程绕轴圈数（可为负）
     */
    public static Effect spiral(Vec3 c, double r0, double r1, double h0, double h1,
                                int argb, int count, int durationTicks, float size, int life, double turns) {
        return new Spiral(c, r0, r1, h0, h1, argb, count, Math.max(1, durationTicks), size, life, turns);
    }

    /**
     * 向心螺旋：从 {@code r0} 向内螺旋至 {@code r1}，同时高度从 h 回落到中心高度
     * （与 {@link #spiral} 语义对偶）。
     */
    public static Effect implode(Vec3 c, double r0, double r1, double h,
                                  int argb, int count, int durationTicks, float size, int life, double turns) {
        return new Implode(c, r0, r1, h, argb, count, Math.max(1, durationTicks), size, life, turns);
    }

    // ======================================================================
    // 效果代数 III · 路径
    // ======================================================================

    /**
     * 月牙扫刃 + 余烬拖尾。
     *
     * @param center 弧圆心
     * @param look   初始朝向
     * @param axis   扫刃旋转轴
     * @param halfAngle 半角（弧度）
     */
    public static Effect arc(Vec3 center, Vec3 look, Vec3 axis, double radius, double halfAngle,
                             int argb, int count, int durationTicks, float size, int life) {
        return new Arc(center, look, axis.normalize(), radius, halfAngle, argb, count, Math.max(1, durationTicks), size, life);
    }

    /** 光束：自 from 到 to 的持久发光束，带可选抖动。 */
    public static Effect beam(Vec3 from, Vec3 to, int argb, int count, int durationTicks, float size, int life, double jitter) {
        return new Beam(from, to, argb, count, Math.max(1, durationTicks), size, life, jitter);
    }

    /**
     * 折线闪电：分段随机偏移的折线，每次绘制重新生成路径，
     * 隔帧绘制制造"闪烁"。
     */
    public static Effect lightning(Vec3 from, Vec3 to, int argb, int durationTicks, float size) {
        // Takes no count or particle life: density comes from a fixed segment spacing, and
        // particles last 6 ticks.
        return new Lightning(from, to, argb, Math.max(1, durationTicks), size);
    }

    // ======================================================================
    // 效果代数 IV · 运动 / 呼吸
    // ======================================================================

    /** 实体拖尾：生成于 entity 位置，持续跟随；entity 消失或离开该维度即结束。 */
    public static Effect trail(Entity entity, int argb, int durationTicks, float size, int life, double spread) {
        return new Trail(entity, argb, Math.max(1, durationTicks), size, life, spread);
    }

    /** 呼吸球：半径按正弦扩缩的粒子球。 */
    public static Effect orb(Vec3 c, double baseRadius, int argb, int count, int durationTicks, float size, int life, double beatHz) {
        // Orb puts beatHz straight into sin(age · hz), so it acts as an angle step per tick.
        return new Orb(c, baseRadius, argb, count, Math.max(1, durationTicks), size, life, beatHz);
    }

    // ======================================================================
    // 效果代数 V · 符文
    // ======================================================================

    /** 单个自定义符文粒子（一次性）。 */
    public static Effect rune(Vec3 c, double size, int argb, int life, float spin, float birthScale) {
        return new RuneOnce(c, size, argb, life, spin, birthScale);
    }

    /** 间歇发射的符文脉冲（形成节律感）。 */
    public static Effect runePulse(Vec3 c, double size, int argb, int life, float spin, float birthScale,
                                    int durationTicks, int pulseInterval) {
        // The interval is floored at 1, so the modulo in RunePulse never divides by zero.
        return new RunePulse(c, size, argb, life, spin, birthScale, Math.max(1, durationTicks), Math.max(1, pulseInterval));
    }

    // ======================================================================
    // Effect 接口 / 实现
    // ======================================================================

    /** 特效帧回调。返回 true = 下一帧继续；false = 完成，由调度器移除。 */
    @FunctionalInterface
    public interface Effect {
        /**
         * age is 0 on the first call after any delay and rises by one per call. The director
         * removes the effect after the first false, or if tick throws.
         */
        boolean tick(ServerLevel level, int age);
    }

    /** 扩散环：半径 r0→r1 缓出扩散并淡出。 */
    private record Ring(Vec3 c, double r0, double r1, int argb, int count, int life, float size, int ticks) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            // t runs from 0 at age 0 to 1 at age life−1. Example: with life 11, age 5 gives t 0.5.
            // With life 1 the divisor clamps to 1, t is 0, and the single frame returns false.
            double t = age / (double) Math.max(1, life - 1);
            // Ease-out: at t 0.5, e = 1 − 0.5^2.6 ≈ 0.84, so most of the expansion happens early.
            double e = 1.0 - Math.pow(1.0 - t, 2.6);
            double r = r0 + (r1 - r0) * e;
            int n = Vfx.perTick(count);
            for (int i = 0; i < n; i++) {
                // Each particle owns one slice of the circle and is offset randomly within 90% of
                // it, so coverage stays even without repeating each tick.
                double a = ((i + level.random.nextDouble() * 0.9) / n) * TAU;
                // The ring stays flat on the horizontal plane at c.y.
                Vec3 p = new Vec3(c.x + Math.cos(a) * r, c.y, c.z + Math.sin(a) * r);
                // Opacity falls from full to 45% as t reaches 1.
                Vfx.glow(level, p, Vfx.alpha(argb, 1f - (float) t * 0.55f), size, ticks);
            }
            // The effect continues until the frame at age life−1 has been drawn; the other timed
            // effects end the same way.
            return age < life - 1;
        }
    }

    /** 定向环：法线为 {@code normal} 的平面内半径插值的环。 */
    private record Halo(Vec3 c, Vec3 normal, double r0, double r1, int argb, int count, int life, float size, int ticks) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            double t = age / (double) Math.max(1, life - 1);
            double e = 1.0 - Math.pow(1.0 - t, 2.2);
            double r = r0 + (r1 - r0) * e;
            // When the normal is nearly vertical, a cross product with Y would be close to zero,
            // so X is used as the helper instead.
            Vec3 helper = Math.abs(normal.y) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
            // u and v span the plane perpendicular to the unit normal and are orthonormal, so the
            // points trace a true circle of radius r.
            Vec3 u = normal.cross(helper).normalize();
            Vec3 v = normal.cross(u).normalize();
            int n = Vfx.perTick(count);
            for (int i = 0; i < n; i++) {
                double a = ((i + level.random.nextDouble() * 0.9) / n) * TAU;
                Vec3 p = c.add(u.scale(Math.cos(a) * r)).add(v.scale(Math.sin(a) * r));
                // Opacity falls to 50% at the end of the life.
                Vfx.glow(level, p, Vfx.alpha(argb, 1f - (float) t * 0.5f), size, ticks);
            }
            return age < life - 1;
        }
    }

    /**
     * Single frame: draws everything on the first call and returns false whatever the age.
     */
    private record Burst(Vec3 c, int argb, int count, double radius, float size, int life) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            int n = Vfx.count(count);
            for (int i = 0; i < n; i++) {
                double r = radius * Math.cbrt(level.random.nextDouble());   // 立方根→体积均匀
                Vec3 p = c.add(Vfx.randomDirection(level.random).scale(r));
                Vfx.glow(level, p, argb, size, life);
            }
            return false;   // 单帧
        }
    }

    /** 球壳：半径在 0.92r–1.08r 间随机。 */
    private record Shell(Vec3 c, int argb, int count, double radius, float size, int life) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            int n = Vfx.count(count);
            for (int i = 0; i < n; i++) {
                double r = radius * (0.92 + level.random.nextDouble() * 0.16);
                Vec3 p = c.add(Vfx.randomDirection(level.random).scale(r));
                Vfx.glow(level, p, argb, size, life);
            }
            return false;
        }
    }

    private record Pillar(Vec3 base, double height, double radius, int argb, int count, int life, float size, int ticks) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            double t = age / (double) Math.max(1, life - 1);
            double h = height * Math.min(1.0, t * 3.0);      // 快速升起后保持
            double r = radius * (1.0 - 0.35 * t);            // 缓慢内缩
            int n = Vfx.perTick(count);
            for (int i = 0; i < n; i++) {
                double a = level.random.nextDouble() * TAU;
                // The square root of a uniform value spreads points evenly over the disc area
                // instead of bunching them near the axis.
                double rr = r * Math.sqrt(level.random.nextDouble());
                // Y is uniform between base.y and the current height, so early frames are short
                // columns: at t 0.1 the column is 0.3 × height tall.
                double y = base.y + level.random.nextDouble() * h;
                Vec3 p = new Vec3(base.x + Math.cos(a) * rr, y, base.z + Math.sin(a) * rr);
                // Opacity falls to 40% by the last frame.
                Vfx.glow(level, p, Vfx.alpha(argb, 1f - (float) t * 0.6f), size, ticks);
            }
            return age < life - 1;
        }
    }

    private record Spiral(Vec3 c, double r0, double r1, double h0, double h1,
                          int argb, int count, int life, float size, int ticks, double turns) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            double t = age / (double) Math.max(1, life - 1);
            // Radius and height are plain linear interpolations; h is an offset above c.y, so h0
            // of 0 starts at the centre height.
            double r = r0 + (r1 - r0) * t;
            double h = h0 + (h1 - h0) * t;
            int n = Vfx.perTick(count);
            for (int i = 0; i < n; i++) {
                // Particles spread over 0.35 × turns revolutions ahead of the moving head: with
                // turns 2, that is 0.7 of a revolution.
                double phase = i / (double) n;
                double a = turns * TAU * (t + phase * 0.35);   // 按序号错开相位
                // Radius jitter of 0.85–1.15 and height jitter of 0.9–1.1 thicken the helix; the
                // height jitter scales h, so it vanishes when h is 0.
                double rr = r * (0.85 + level.random.nextDouble() * 0.3);
                double y = c.y + h * (0.9 + level.random.nextDouble() * 0.2);
                Vec3 p = new Vec3(c.x + Math.cos(a) * rr, y, c.z + Math.sin(a) * rr);
                Vfx.glow(level, p, Vfx.alpha(argb, 1f - (float) t * 0.5f), size, ticks);
            }
            return age < life - 1;
        }
    }

    private record Implode(Vec3 c, double r0, double r1, double h, int argb, int count, int life, float size, int ticks, double turns) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            double t = age / (double) Math.max(1, life - 1);
            double r = r0 + (r1 - r0) * (t * t);            // 加速内缩
            int n = Vfx.perTick(count);
            for (int i = 0; i < n; i++) {
                double phase = i / (double) n;
                // The head turns 1.6 × turns revolutions over the life, and the particles trail
                // across 0.25 × turns revolutions.
                double a = turns * TAU * (t * 1.6 + phase * 0.25);
                // Height falls linearly from h above c.y at t 0 to c.y at t 1, with each particle
                // placed at 70–100% of that height.
                double y = c.y + h * (1.0 - t) * (0.7 + level.random.nextDouble() * 0.3);
                // Opacity rises from 45% to full as the spiral closes in.
                float fade = 0.45f + 0.55f * (float) t;
                Vec3 p = new Vec3(c.x + Math.cos(a) * r, y, c.z + Math.sin(a) * r);
                Vfx.glow(level, p, Vfx.alpha(argb, fade), size, ticks);
            }
            return age < life - 1;
        }
    }

    /**
     * 月牙弧：弧头自 look 绕 axis 旋转 -halfAngle 处出发，随寿命缓出扫至 +halfAngle，
     * 其后跟随逐级变淡变细的拖尾。
     */
    private record Arc(Vec3 center, Vec3 look, Vec3 axis, double radius, double halfAngle,
                       int argb, int count, int life, float size, int ticks) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            double t = age / (double) Math.max(1, life - 1);
            double sweep = 1.0 - Math.pow(1.0 - t, 1.8);
            // The head angle eases from −halfAngle to +halfAngle. Example: halfAngle 1.0 and t 0.5
            // give sweep ≈ 1 − 0.5^1.8 ≈ 0.71, so head ≈ 0.43.
            double head = -halfAngle + 2.0 * halfAngle * sweep;
            int n = Vfx.perTick(count);
            double tailStep = halfAngle * 0.28;              // 拖尾 5 环
            for (int k = 0; k < 5; k++) {
                double a = head - tailStep * k;
                // Tail rings never go behind the start angle; on the first frame the head sits at
                // −halfAngle, so only the head ring is drawn.
                if (a < -halfAngle) break;
                // Each tail step dims by 18% and thins by 12%: ring 4 has 28% opacity and 52%
                // size.
                float fade = 1.0f - k * 0.18f;
                float thickness = size * (1.0f - k * 0.12f);
                // look is rotated but not normalized, so its length scales the offset from center
                // along with radius.
                Vec3 dir = Vfx.rotate(look, axis, a);
                // The count shrinks as n/(k+1): with n 10 the rings get 10, 5, 3, 2 and 2
                // particles.
                int nk = Math.max(1, n / (k + 1));
                for (int i = 0; i < nk; i++) {
                    // Radial jitter of 0.94–1.06 gives the blade some width.
                    double rr = radius * (0.94 + level.random.nextDouble() * 0.12);
                    Vec3 p = center.add(dir.scale(rr));
                    // Each ring's fade is multiplied by an overall fade down to 75% across the
                    // life.
                    Vfx.glow(level, p, Vfx.alpha(argb, fade * (1f - (float) t * 0.25f)), thickness, ticks);
                }
            }
            return age < life - 1;
        }
    }

    /** 持久光束，自 from 到 to 每 tick 重绘为抖动粒子线。 */
    private record Beam(Vec3 from, Vec3 to, int argb, int count, int life, float size, int ticks, double jitter) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            double t = age / (double) Math.max(1, life - 1);
            int n = Vfx.perTick(count);
            // Inclusive bounds give n + 1 points, so both endpoints are drawn.
            for (int i = 0; i <= n; i++) {
                double k = i / (double) n;
                Vec3 p = from.lerp(to, k);
                if (jitter > 0) {
                    // Each point is shifted uniformly inside a cube of side jitter centred on the
                    // line.
                    p = p.add((level.random.nextDouble() - 0.5) * jitter,
                              (level.random.nextDouble() - 0.5) * jitter,
                              (level.random.nextDouble() - 0.5) * jitter);
                }
                // Opacity grows from 60% at from to full at to, and the whole beam fades to 60% by
                // the last frame.
                Vfx.glow(level, p, Vfx.alpha(argb, (1f - (float) t * 0.4f) * (0.6f + 0.4f * (float) k)), size, ticks);
            }
            return age < life - 1;
        }
    }

    /**
     * 折线闪电：9 段随机偏移的折线，每次绘制重新生成。
     * 用"每 2 tick 绘制一次"制造闪烁节律。
     */
    private record Lightning(Vec3 from, Vec3 to, int argb, int life, float size) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            // Odd ages draw nothing but still report whether to continue, so the bolt shows only
            // on even ages.
            if (age % 2 != 0) return age < life - 1;         // 闪烁
            int segs = 9;
            // Each drawn frame builds a fresh zigzag from random vertices, so no path state is
            // kept between frames.
            Vec3 prev = from;
            // 主干
            for (int i = 1; i <= segs; i++) {
                double k = i / (double) segs;
                Vec3 mid = from.lerp(to, k);
                // 两端紧凑、中段发散（sin 包络）
                double env = Math.sin(k * Math.PI);
                // Offsets reach at most ±0.45 per axis at the middle; at k 1 the envelope is near
                // zero, so the bolt ends at to.
                double jitter = 0.9 * env;
                mid = mid.add((level.random.nextDouble() - 0.5) * jitter,
                              (level.random.nextDouble() - 0.5) * jitter,
                              (level.random.nextDouble() - 0.5) * jitter);
                // Each segment is drawn by line with 6-tick particles at 0.85 spacing, and each
                // particle is charged separately. A long bolt can therefore use up the budget and
                // stop part way.
                Vfx.line(level, prev, mid, argb, size, 6, 0.85);
                prev = mid;
            }
            // 起点光球
            if (age % 4 == 0) Vfx.glow(level, from, Vfx.alpha(argb, 0.9f), size * 3.0f, 6);
            return age < life - 1;
        }
    }

    private record Trail(Entity entity, int argb, int life, float size, int ticks, double spread) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            // Ends as soon as the entity is removed or moves to another level, even before the
            // duration runs out.
            if (entity == null || entity.isRemoved() || entity.level() != level) return false;
            // The point sits at the vertical middle of the entity's bounding box.
            Vec3 p = entity.position().add(0, entity.getBbHeight() * 0.5, 0);
            // A fixed base of 14 particles, scaled by particleScale and charged to the budget as
            // one block.
            Vfx.glowCloud(level, p, argb, 14, spread, size, ticks);
            return age < life - 1;
        }
    }

    /** 呼吸球：半径随 sin(age·hz) 在 0.7–1.0 倍之间呼吸。 */
    private record Orb(Vec3 c, double r, int argb, int count, int life, float size, int ticks, double hz) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            double t = age / (double) Math.max(1, life - 1);
            // hz multiplies age inside sin, so it is radians per tick: hz 0.5 repeats about every
            // 12.6 ticks. The radius factor swings between 0.7 and 1.0.
            double rr = r * (0.85 + 0.15 * Math.sin(age * hz));
            int n = Vfx.perTick(count);
            for (int i = 0; i < n; i++) {
                Vec3 dir = Vfx.randomDirection(level.random);
                // Each particle sits at 70–100% of the current radius, so the cloud fills the
                // layer from 0.49r to r.
                Vec3 p = c.add(dir.scale(rr * (0.7 + level.random.nextDouble() * 0.3)));
                // Opacity drops from 0.9 to 0.7 across the life.
                Vfx.glow(level, p, Vfx.alpha(argb, (float) (0.9 - t * 0.2)), size, ticks);
            }
            return age < life - 1;
        }
    }

    private record RuneOnce(Vec3 c, double size, int argb, int life, float spin, float birthScale) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            Vfx.rune(level, c, size, argb, life, spin, birthScale);
            return false;   // 单帧
        }
    }

    private record RunePulse(Vec3 c, double size, int argb, int life, float spin, float birthScale,
                             int ticks, int interval) implements Effect {
        @Override public boolean tick(ServerLevel level, int age) {
            // Emits at ages 0, interval, 2·interval and so on: with ticks 20 and interval 6, that
            // is ages 0, 6, 12 and 18.
            if (age % interval == 0) Vfx.rune(level, c, size, argb, life, spin, birthScale);
            return age < ticks - 1;
        }
    }
}
