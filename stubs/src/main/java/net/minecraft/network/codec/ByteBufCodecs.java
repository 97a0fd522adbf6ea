// Stand-in for Minecraft 1.21.1's net.minecraft.network.codec.ByteBufCodecs: only the members slashexpansion and the stand-in console call, written from those calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

/** Codecs of plain numbers. */
public interface ByteBufCodecs {
    /** Four bytes, big-endian. */
    StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            return buf.readInt();
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            buf.writeInt(value);
        }
    };

    /** IEEE 754 single precision, four bytes. */
    StreamCodec<ByteBuf, Float> FLOAT = new StreamCodec<>() {
        @Override
        public Float decode(ByteBuf buf) {
            return buf.readFloat();
        }

        @Override
        public void encode(ByteBuf buf, Float value) {
            buf.writeFloat(value);
        }
    };

    /**
     * 1 to 5 bytes: seven bits per byte, lowest group first, the high bit set on every byte but
     * the last. Negative numbers take all five.
     */
    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            int value = 0;
            for (int i = 0; i < 5; i++) {
                byte b = buf.readByte();
                value |= (b & 0x7F) << (7 * i);
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IllegalStateException("VarInt too big: more than 5 bytes");
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            int v = value;
            while ((v & ~0x7F) != 0) {
                buf.writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buf.writeByte(v);
        }
    };
}
