// Stand-in for Minecraft 1.21.1's net.minecraft.world.phys.AABB: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.world.phys;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }

    public static AABB ofSize(Vec3 c, double w, double h, double d) {
        return new AABB(c.x - w / 2, c.y - h / 2, c.z - d / 2, c.x + w / 2, c.y + h / 2, c.z + d / 2);
    }

    public AABB inflate(double v) { return inflate(v, v, v); }
    public AABB inflate(double x, double y, double z) {
        return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z);
    }
    public AABB move(Vec3 d) { return new AABB(minX + d.x, minY + d.y, minZ + d.z, maxX + d.x, maxY + d.y, maxZ + d.z); }
    public AABB expandTowards(Vec3 d) {
        return new AABB(Math.min(minX, minX + d.x), Math.min(minY, minY + d.y), Math.min(minZ, minZ + d.z),
                Math.max(maxX, maxX + d.x), Math.max(maxY, maxY + d.y), Math.max(maxZ, maxZ + d.z));
    }
    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
    public boolean contains(Vec3 p) {
        return p.x >= minX && p.x < maxX && p.y >= minY && p.y < maxY && p.z >= minZ && p.z < maxZ;
    }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
}
