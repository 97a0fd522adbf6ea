// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.Tesselator: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

/** Hands out buffers to fill. */
public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    public static Tesselator getInstance() {
        return INSTANCE;
    }

    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) {
        return new BufferBuilder(mode, format);
    }
}
