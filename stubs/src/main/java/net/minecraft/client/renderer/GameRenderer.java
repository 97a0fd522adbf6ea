// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.GameRenderer: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client.renderer;

/** The built-in shaders. */
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    public static ShaderInstance getPositionColorShader() {
        return POSITION_COLOR;
    }
}
