// Stand-in for Minecraft 1.21.1's net.minecraft.client.Camera: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** Where the view is; particles are drawn relative to it. */
public class Camera {
    private Vec3 position = new Vec3(0.0, 0.0, 0.0);

    public Vec3 getPosition() {
        return position;
    }

    /** Stand-in: public so the console can move the camera. */
    public void setPosition(Vec3 position) {
        this.position = position;
    }
}
