// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.MeshData: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

/** A finished batch of vertices: stand-in keeps positions and RGBA colours. */
public final class MeshData {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<float[]> positions;
    private final List<float[]> colors;

    MeshData(VertexFormat.Mode mode, VertexFormat format, List<float[]> positions, List<float[]> colors) {
        this.mode = mode;
        this.format = format;
        this.positions = List.copyOf(positions);
        this.colors = List.copyOf(colors);
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public VertexFormat format() {
        return format;
    }

    public int vertexCount() {
        return positions.size();
    }

    /** x, y, z of each vertex. */
    public List<float[]> positions() {
        return positions;
    }

    /** r, g, b, a (0-1) of each vertex. */
    public List<float[]> colors() {
        return colors;
    }
}
