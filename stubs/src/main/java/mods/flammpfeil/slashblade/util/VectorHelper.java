// Stand-in for SlashBlade's mods.flammpfeil.slashblade.util.VectorHelper: only the member slashexpansion uses.
package mods.flammpfeil.slashblade.util;

import net.minecraft.world.phys.Vec3;

public final class VectorHelper {
    private VectorHelper() {}

    /** The unit vector for a pitch and yaw in degrees: yaw 0 is +Z, pitch 90 is down. */
    public static Vec3 getVectorForRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(-yaw);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
}
