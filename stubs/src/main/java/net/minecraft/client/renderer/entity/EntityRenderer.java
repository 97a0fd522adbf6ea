// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRenderer: draws nothing in the stand-in client.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {
    }
}
