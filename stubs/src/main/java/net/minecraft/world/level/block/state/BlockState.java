// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.BlockState: air or solid ground.
package net.minecraft.world.level.block.state;

public final class BlockState {
    public static final BlockState AIR = new BlockState(true);
    public static final BlockState STONE = new BlockState(false);
    private final boolean air;

    private BlockState(boolean air) {
        this.air = air;
    }

    public boolean isAir() { return air; }
}
