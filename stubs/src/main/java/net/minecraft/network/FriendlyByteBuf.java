// Stand-in for Minecraft 1.21.1's net.minecraft.network.FriendlyByteBuf: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;

import java.nio.ByteOrder;

/**
 * A ByteBuf over another one: every call (indices included) goes to the source buffer, big-endian.
 * netty's WrappedByteBuf is not public, so the stand-in uses netty's public delegating
 * SwappedByteBuf over the source's little-endian view; the two byte swaps cancel out.
 */
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends SwappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source.order(ByteOrder.LITTLE_ENDIAN));
    }
}
