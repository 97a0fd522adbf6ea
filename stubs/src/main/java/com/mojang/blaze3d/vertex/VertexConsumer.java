// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.VertexConsumer: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Receives vertices: a position starts one, the other calls set its attributes. */
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(float red, float green, float blue, float alpha);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setLight(int packedLight);

    /** Colour from 0-255 channels. */
    default VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return setColor(red / 255.0F, green / 255.0F, blue / 255.0F, alpha / 255.0F);
    }

    /** A vertex at the point transformed by the pose matrix. */
    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        return addVertex(p.x, p.y, p.z);
    }
}
