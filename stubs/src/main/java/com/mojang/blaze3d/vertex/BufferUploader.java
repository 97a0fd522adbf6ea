// Stand-in for Minecraft 1.21.1's com.mojang.blaze3d.vertex.BufferUploader: only the members slashexpansion and the stand-in console call, written from those calls.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.ShaderInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** "Draws" a mesh: records a one-line summary of it and of the render state. */
public class BufferUploader {
    private static final List<String> DRAWN = new ArrayList<>();

    public static void drawWithShader(MeshData mesh) {
        float[] brightest = mesh.colors().get(0);
        for (float[] color : mesh.colors()) {
            if (color[3] > brightest[3]) {
                brightest = color;
            }
        }
        ShaderInstance shader = RenderSystem.getShader();
        String line = String.format(Locale.ROOT, "%s %d vertices %s rgb %.2f/%.2f/%.2f max alpha %.2f %s shader %s",
                mesh.mode(), mesh.vertexCount(), mesh.format(), brightest[0], brightest[1], brightest[2], brightest[3],
                RenderSystem.describeState(), shader == null ? "none" : shader.getName());
        synchronized (DRAWN) {
            DRAWN.add(line);
        }
    }

    /** Stand-in only: the summaries recorded since the last call, which clears them. */
    public static List<String> takeDrawn() {
        synchronized (DRAWN) {
            List<String> out = List.copyOf(DRAWN);
            DRAWN.clear();
            return out;
        }
    }
}
