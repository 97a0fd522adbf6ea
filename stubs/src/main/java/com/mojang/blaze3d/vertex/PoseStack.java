// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.PoseStack: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** The current transform; the stand-in has one pose, the identity. */
public class PoseStack {
    private final Pose pose = new Pose();

    public Pose last() {
        return pose;
    }

    public static final class Pose {
        private final Matrix4f matrix = new Matrix4f();

        public Matrix4f pose() {
            return matrix;
        }
    }
}
