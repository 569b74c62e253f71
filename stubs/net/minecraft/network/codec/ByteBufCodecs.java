// Stand-in for Minecraft's ByteBufCodecs, not the real interface: VarInt and UTF-8 strings.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {

    /** 7 bits a byte, low bits first; the high bit says another byte follows. At most 5 bytes. */
    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buf) {
            int value = 0;
            for (int shift = 0; shift < 35; shift += 7) {
                byte b = buf.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
            throw new IllegalArgumentException("VarInt too big");
        }

        @Override
        public void encode(ByteBuf buf, Integer value) {
            int rest = value;
            while ((rest & ~0x7F) != 0) {
                buf.writeByte((rest & 0x7F) | 0x80);
                rest >>>= 7;
            }
            buf.writeByte(rest);
        }
    };

    /** The UTF-8 byte length as a VarInt, then the bytes; at most 32767 characters. */
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        private static final int MAX_CHARS = 32767;

        @Override
        public String decode(ByteBuf buf) {
            int length = VAR_INT.decode(buf);
            if (length < 0 || length > MAX_CHARS * 3) throw new IllegalArgumentException("String of " + length + " bytes is too long");
            String value = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
            if (value.length() > MAX_CHARS) throw new IllegalArgumentException("String of " + value.length() + " characters is too long");
            return value;
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            if (value.length() > MAX_CHARS) throw new IllegalArgumentException("String of " + value.length() + " characters is too long");
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            VAR_INT.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }
    };
}
