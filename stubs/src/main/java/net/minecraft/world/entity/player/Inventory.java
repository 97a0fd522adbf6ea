// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.player.Inventory: only the members slashexpansion calls; counts the changes it is told of.
package net.minecraft.world.entity.player;

public class Inventory {
    private int timesChanged;

    public void setChanged() { timesChanged++; }
    public int getTimesChanged() { return timesChanged; }
}
