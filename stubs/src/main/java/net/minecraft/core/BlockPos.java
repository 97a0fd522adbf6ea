// Stand-in for Minecraft 1.21.1's net.minecraft.core.BlockPos: only the members slashexpansion and the stand-in host call, written from those calls.
package net.minecraft.core;

public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos below() { return below(1); }
    public BlockPos below(int n) { return new BlockPos(x, y - n, z); }

    @Override public String toString() { return "BlockPos{" + x + ", " + y + ", " + z + "}"; }
}
