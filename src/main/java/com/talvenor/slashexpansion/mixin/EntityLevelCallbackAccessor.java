/*
 * Mixin accessor that exposes Entity's private levelCallback field through a prefixed getter, so
 * other code can read it.
 */
package com.talvenor.slashexpansion.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.entity.EntityInLevelCallback;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * 访问实体私有字段 levelCallback。
 */
@Mixin(Entity.class)
public interface EntityLevelCallbackAccessor {
    @Accessor("levelCallback")
    EntityInLevelCallback slashexpansion$getLevelCallback();
}
