// Stand-in for Minecraft 1.21.1's net.minecraft.client.particle.SingleQuadParticle: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** A particle drawn as one square facing the camera. */
public abstract class SingleQuadParticle extends Particle {
    /**
     * Fixed at 0.2 here; Minecraft's starts each particle at a random size from 0.1 to 0.2.
     */
    protected float quadSize = 0.2F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public float getQuadSize(float partialTicks) {
        return quadSize;
    }

    protected abstract float getU0();

    protected abstract float getU1();

    protected abstract float getV0();

    protected abstract float getV1();

    /** Four vertices, relative to the camera, of a square of side 2 × quadSize facing the camera. */
    @Override
    public void render(VertexConsumer consumer, Camera camera, float partialTicks) {
        Vec3 cam = camera.getPosition();
        Vector3f center = new Vector3f(
                (float) (xo + (x - xo) * partialTicks - cam.x()),
                (float) (yo + (y - yo) * partialTicks - cam.y()),
                (float) (zo + (z - zo) * partialTicks - cam.z()));
        // The quad faces along the camera-to-particle line here, whereas Minecraft's turns it by
        // the camera's rotation.
        Vector3f facing = center.lengthSquared() > 1.0E-8F ? new Vector3f(center).normalize() : new Vector3f(0, 0, 1);
        Vector3f right = new Vector3f(0, 1, 0).cross(facing);
        if (right.lengthSquared() < 1.0E-8F) {
            right.set(1, 0, 0);
        }
        right.normalize();
        Vector3f up = new Vector3f(facing).cross(right).normalize();
        float size = getQuadSize(partialTicks);
        right.mul(size);
        up.mul(size);
        int light = getLightColor(partialTicks);
        vertex(consumer, center, right, up, -1, -1, getU1(), getV1(), light);
        vertex(consumer, center, right, up, -1, 1, getU1(), getV0(), light);
        vertex(consumer, center, right, up, 1, 1, getU0(), getV0(), light);
        vertex(consumer, center, right, up, 1, -1, getU0(), getV1(), light);
    }

    private void vertex(VertexConsumer consumer, Vector3f center, Vector3f right, Vector3f up,
                        float sr, float su, float u, float v, int light) {
        consumer.addVertex(center.x + right.x * sr + up.x * su,
                        center.y + right.y * sr + up.y * su,
                        center.z + right.z * sr + up.z * su)
                .setUv(u, v).setColor(rCol, gCol, bCol, alpha).setLight(light);
    }
}
