// Stand-in for Minecraft 1.21.1's net.minecraft.util.profiling.ProfilerFiller: the stand-in host profiles nothing.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller INACTIVE = new ProfilerFiller() {};
}
