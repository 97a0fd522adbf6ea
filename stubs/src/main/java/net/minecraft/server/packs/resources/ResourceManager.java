// Stand-in for Minecraft 1.21.1's net.minecraft.server.packs.resources.ResourceManager: the data pack files, found on the class path.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
