/*
 * Carries a target member's UUID and a promote flag from the client to the server, where
 * TeamHubService.setPromoted receives the sender, the target and the flag on the main thread. Its
 * codec is written by hand instead of being composed.
 */
package com.mitazo.network;

import com.mitazo.data.TeamHubService;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record PromotePayload(UUID target, boolean promoted) implements CustomPacketPayload {

    public static final Type<PromotePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "promote"));

    /**
     * Lays out the UUID through NetCodecs.UUID_CODEC, followed by the flag as an 8-byte long, so
     * the payload is the UUID bytes plus eight.
     */
    public static final StreamCodec<ByteBuf, PromotePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public PromotePayload decode(ByteBuf buf) {
            UUID target = NetCodecs.UUID_CODEC.decode(buf);
            // Any nonzero long decodes as true. The encoder writes only 1 or 0, so promoted=true
            // goes out as seven zero bytes followed by 0x01 and decodes back as true.
            boolean promoted = buf.readLong() != 0L;
            return new PromotePayload(target, promoted);
        }

        @Override
        public void encode(ByteBuf buf, PromotePayload value) {
            NetCodecs.UUID_CODEC.encode(buf, value.target());
            // Must mirror decode exactly: the field order and the long width both have to match,
            // or the reader falls out of alignment.
            buf.writeLong(value.promoted() ? 1L : 0L);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(PromotePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                TeamHubService.setPromoted(serverPlayer, payload.target(), payload.promoted());
            }
        });
    }
}
