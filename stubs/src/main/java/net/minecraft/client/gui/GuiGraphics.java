// Stand-in for Minecraft 1.21.1's net.minecraft.client.gui.GuiGraphics: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

/** The screen being drawn on: its scaled size and transform. */
public class GuiGraphics {
    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }
}
