package com.talvenor.slashexpansion.mixin;

import com.talvenor.slashexpansion.util.AdminProtection;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 阻止移除受保护的管理员实体。
 *
 * <p>在 {@link Entity#remove(Entity.RemovalReason)} 开头注入，
 * 由 {@link AdminProtection#shouldBlockRemoval} 决定是否取消移除。</p>
 */
@Mixin(Entity.class)
public abstract class EntityRemovalMixin {

    /**
     * Injected at HEAD so that cancelling skips the whole removal.
     */
    @Inject(method = "remove(Lnet/minecraft/world/entity/Entity$RemovalReason;)V",
            at = @At("HEAD"), cancellable = true)
    private void slashexpansion$preventAdminRemoval(Entity.RemovalReason reason, CallbackInfo ci) {
        // Dying entities are let through, and at most 8 removals per tick are blocked, so a
        // repeated removal still ends once the limit is reached.
        if (AdminProtection.shouldBlockRemoval((Entity) (Object) this)) {
            ci.cancel();
        }
    }
}
