// Stand-in for Minecraft 1.21.1's net.minecraft.util.Mth: only the members slashexpansion calls, written from those calls.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float TWO_PI = (float) (Math.PI * 2.0);

    private Mth() {}

    /**
     * Exact Math.sin and Math.cos here, where Minecraft reads a precomputed table, so results can
     * differ slightly.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int clamp(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float lerp(float k, float a, float b) { return a + k * (b - a); }
    public static double lerp(double k, double a, double b) { return a + k * (b - a); }
}
