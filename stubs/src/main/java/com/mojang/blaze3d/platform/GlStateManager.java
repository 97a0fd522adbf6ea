// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.platform.GlStateManager: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.platform;

/** OpenGL state names; the stand-in keeps only the blend factors. */
public class GlStateManager {
    private GlStateManager() {}

    public enum SourceFactor {
        ZERO, ONE, SRC_COLOR, ONE_MINUS_SRC_COLOR, SRC_ALPHA, ONE_MINUS_SRC_ALPHA,
        DST_ALPHA, ONE_MINUS_DST_ALPHA, DST_COLOR, ONE_MINUS_DST_COLOR, SRC_ALPHA_SATURATE
    }

    public enum DestFactor {
        ZERO, ONE, SRC_COLOR, ONE_MINUS_SRC_COLOR, SRC_ALPHA, ONE_MINUS_SRC_ALPHA,
        DST_ALPHA, ONE_MINUS_DST_ALPHA, DST_COLOR, ONE_MINUS_DST_COLOR
    }
}
