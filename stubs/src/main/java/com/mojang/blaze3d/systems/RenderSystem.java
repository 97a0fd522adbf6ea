// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.systems.RenderSystem: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;

import java.util.function.Supplier;

/** Render state; the stand-in has no GPU and only remembers the state it was set to. */
public final class RenderSystem {
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static boolean blend;
    private static GlStateManager.SourceFactor blendSource = GlStateManager.SourceFactor.ONE;
    private static GlStateManager.DestFactor blendDest = GlStateManager.DestFactor.ZERO;
    private static ShaderInstance shader;

    private RenderSystem() {}

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean flag) {
        depthMask = flag;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void blendFunc(GlStateManager.SourceFactor source, GlStateManager.DestFactor dest) {
        blendSource = source;
        blendDest = dest;
    }

    /** Ordinary alpha blending. */
    public static void defaultBlendFunc() {
        blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    /** Stand-in only: the current state in words, e.g. "blend SRC_ALPHA/ONE depth-test off depth-mask off". */
    public static String describeState() {
        return "blend " + (blend ? blendSource + "/" + blendDest : "off")
                + " depth-test " + (depthTest ? "on" : "off")
                + " depth-mask " + (depthMask ? "on" : "off");
    }
}
