/*
 * Registers the SfxMessage payload for server-to-client delivery and sends it to players near a
 * point. screenEffect runs only on a ServerLevel and applies the Vfx config switches and scale. It
 * builds one message and sends it to each player within the radius. On receipt, the client handler
 * queues ClientSfx.handle onto the main thread.
 */
package com.talvenor.slashexpansion.net;

import com.talvenor.slashexpansion.client.ClientSfx;
import com.talvenor.slashexpansion.config.SlashExpansionConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * 屏幕特效网络注册 + 服务端分发。
 * <p>注册服务端 → 客户端的 {@link SfxMessage}；{@link #screenEffect} 给指定半径内的玩家发送特效包。</p>
 */
public final class SfxNet {
    private SfxNet() {}

    /**
     * Version string passed to the registrar; the client and the server must register the same
     * value.
     */
    private static final String PROTOCOL = "1";

    /** 在 {@code RegisterPayloadHandlersEvent} 上调用。 */
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar(PROTOCOL);
        r.playToClient(
                SfxMessage.TYPE,
                SfxMessage.STREAM_CODEC,
                (msg, ctx) -> ctx.enqueueWork(() -> {
                    // The dist check keeps the client-only ClientSfx call from running outside the
                    // client distribution.
                    if (FMLEnvironment.dist == Dist.CLIENT) {
                        ClientSfx.handle(msg);
                    }
                })
        );
    }

    /** 给半径内所有玩家发屏幕特效（受配置开关门控 + 强度缩放）。 */
    public static void screenEffect(Level level, Vec3 pos, double radius, int color, float intensity, int ticks, float shake) {
        if (!(level instanceof ServerLevel sl)) return;
        if (!SlashExpansionConfig.Vfx.screenEffects()) return;
        float scale = SlashExpansionConfig.Vfx.screenEffectScale();
        // A scale of zero or below disables sending entirely, even when the screenEffects switch
        // is on.
        if (scale <= 0f) return;
        // Shake is scaled like intensity, unless the shake switch is off, which zeroes it. For
        // example, scale 0.5 with intensity 0.8 and shake 2 sends 0.4 and 1.0.
        float finalShake = SlashExpansionConfig.Vfx.screenShake() ? shake * scale : 0f;
        // ticks is raised to at least 1, so a zero or negative duration still shows one tick.
        SfxMessage msg = new SfxMessage(color, intensity * scale, Math.max(1, ticks), finalShake);
        // Comparing squared distances avoids a square root per player; a radius of 8 compares
        // against 64.
        double r2 = radius * radius;
        for (ServerPlayer p : sl.players()) {
            if (p.distanceToSqr(pos) <= r2) PacketDistributor.sendToPlayer(p, msg);
        }
    }

    /** 默认无震屏。 */
    public static void screenEffect(Level level, Vec3 pos, double radius, int color, float intensity, int ticks) {
        screenEffect(level, pos, radius, color, intensity, ticks, 0f);
    }
}
