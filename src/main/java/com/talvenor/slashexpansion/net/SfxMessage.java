/*
 * Payload for one screen flash and shake: a color int, the flash intensity, the duration in ticks
 * and the shake amount. The stream codec writes these four fields in that order.
 */
package com.talvenor.slashexpansion.net;

import com.talvenor.slashexpansion.SlashExpansion;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * 屏幕特效（震屏 + 闪屏）同步包：服务端 → 客户端。
 */
public record SfxMessage(int color, float intensity, int ticks, float shake) implements CustomPacketPayload {

    public static final Type<SfxMessage> TYPE = new Type<>(SlashExpansion.prefix("sfx"));

    /**
     * Field order here defines the wire layout read by the client. ticks is written as a VAR_INT,
     * while the other fields use fixed-width INT and FLOAT.
     */
    public static final StreamCodec<FriendlyByteBuf, SfxMessage> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SfxMessage::color,
            ByteBufCodecs.FLOAT, SfxMessage::intensity,
            ByteBufCodecs.VAR_INT, SfxMessage::ticks,
            ByteBufCodecs.FLOAT, SfxMessage::shake,
            SfxMessage::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
