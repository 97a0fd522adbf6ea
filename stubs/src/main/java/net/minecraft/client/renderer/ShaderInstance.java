// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.ShaderInstance: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client.renderer;

/** A shader program, known here by name only. */
public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
