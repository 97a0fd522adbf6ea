// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.BufferBuilder: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Collects vertices until {@link #buildOrThrow()}; colours default to opaque white. */
public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<float[]> positions = new ArrayList<>();
    private final List<float[]> colors = new ArrayList<>();
    private boolean building = true;

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        if (!building) {
            throw new IllegalStateException("Not building: this buffer was already built");
        }
        positions.add(new float[] {x, y, z});
        // Minecraft's BufferBuilder rejects a vertex that lacks an element its format needs; this
        // stub instead gives every vertex opaque white until setColor replaces it.
        colors.add(new float[] {1.0F, 1.0F, 1.0F, 1.0F});
        return this;
    }

    @Override
    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        lastVertex();
        colors.set(colors.size() - 1, new float[] {red, green, blue, alpha});
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        // The UV only has to follow a vertex and is then discarded, while Minecraft's
        // BufferBuilder writes it into the vertex.
        lastVertex();
        return this;
    }

    @Override
    public VertexConsumer setLight(int packedLight) {
        // The packed light is discarded too.
        lastVertex();
        return this;
    }

    /** The vertices so far; throws if there are none. */
    public MeshData buildOrThrow() {
        if (!building) {
            throw new IllegalStateException("Not building: this buffer was already built");
        }
        if (positions.isEmpty()) {
            throw new IllegalStateException("BufferBuilder has no vertex to build");
        }
        building = false;
        return new MeshData(mode, format, positions, colors);
    }

    private void lastVertex() {
        if (!building || positions.isEmpty()) {
            throw new IllegalStateException("Not building a vertex: call addVertex first");
        }
    }
}
