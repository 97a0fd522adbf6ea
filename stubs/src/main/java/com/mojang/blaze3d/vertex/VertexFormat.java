// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.VertexFormat: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

/** The attributes of each vertex, known here by name only. */
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** How vertices join into primitives. */
    public enum Mode {
        LINES, TRIANGLES, QUADS
    }
}
