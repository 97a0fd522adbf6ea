// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.entity.EntityInLevelCallback: how an entity tells its level it moved or left.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.Entity;

public interface EntityInLevelCallback {
    EntityInLevelCallback NULL = reason -> {};

    void onRemove(Entity.RemovalReason reason);
}
