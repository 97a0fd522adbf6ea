// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.DefaultVertexFormat: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

/** The vertex formats in use. */
public class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat POSITION_TEX_COLOR = new VertexFormat("POSITION_TEX_COLOR");
    public static final VertexFormat PARTICLE = new VertexFormat("PARTICLE");

    private DefaultVertexFormat() {}
}
