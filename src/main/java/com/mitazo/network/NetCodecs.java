/*
 * A UUID stream codec shared by payloads, written as 16 bytes.
 */
package com.mitazo.network;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;

/**
 * Codecs shared by several payloads.
 */
public class NetCodecs {

    private NetCodecs() {}

    /**
     * Layout: the most significant 64 bits, then the least significant 64 bits, each as an 8-byte
     * long. decode must read the same order that encode writes.
     */
    public static final StreamCodec<ByteBuf, UUID> UUID_CODEC = new StreamCodec<>() {
        @Override
        public UUID decode(ByteBuf buf) {
            // The high half comes first, matching encode; swapping the order would rebuild a
            // different UUID.
            long most = buf.readLong();
            long least = buf.readLong();
            return new UUID(most, least);
        }

        @Override
        public void encode(ByteBuf buf, UUID value) {
            buf.writeLong(value.getMostSignificantBits());
            buf.writeLong(value.getLeastSignificantBits());
        }
    };
}
