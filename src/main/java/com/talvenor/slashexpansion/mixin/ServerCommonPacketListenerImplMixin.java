/*
 * Cancels disconnects for players that AdminProtection flags, by injecting at the head of
 * disconnect(Component). Only game-phase listeners are checked. Disconnects during server
 * shutdown, and disconnects for removed or dying players, pass through unchanged.
 */
package com.talvenor.slashexpansion.mixin;

import com.talvenor.slashexpansion.util.AdminProtection;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerCommonPacketListenerImpl;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 阻止对受保护管理员的踢出操作。
 *
 * <p>在 {@link ServerCommonPacketListenerImpl#disconnect(Component)} 开头注入：
 * 仅处理 {@link ServerGamePacketListenerImpl}，服务端关闭中或玩家已移除/死亡时放行，
 * 否则由 {@link AdminProtection#shouldPreventKick} 决定是否取消踢出。</p>
 */
@Mixin(ServerCommonPacketListenerImpl.class)
public abstract class ServerCommonPacketListenerImplMixin {

    @Inject(method = "disconnect(Lnet/minecraft/network/chat/Component;)V",
            at = @At("HEAD"), cancellable = true)
    private void slashexpansion$preventAdminKick(Component reason, CallbackInfo ci) {
        // Configuration-phase listeners and other common listeners never reach the protection
        // check.
        if (!((Object) this instanceof ServerGamePacketListenerImpl impl)) {
            return; // 非游戏阶段监听器跳过
        }
        ServerPlayer player = impl.player;
        if (player == null) return;
        // Disconnects issued while the server is stopping always go through, so shutdown is never
        // blocked by the protection check.
        if (player.server != null && !player.server.isRunning()) return; // 服务端关闭中
        if (player.isRemoved() || player.isDeadOrDying()) return; // 已移除或死亡的玩家
        // Cancelling at HEAD skips the whole disconnect, so the player stays connected and the
        // reason is never sent.
        if (AdminProtection.shouldPreventKick(player)) {
            ci.cancel();
        }
    }
}
