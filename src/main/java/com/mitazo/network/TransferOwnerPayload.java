/*
 * Client request naming the UUID of a player who is to become team owner. On the main thread the
 * server checks that the sender is a server player and then hands the request to the team hub
 * service.
 */
package com.mitazo.network;

import com.mitazo.data.TeamHubService;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client -> server: request to transfer team ownership to the given player. */
public record TransferOwnerPayload(UUID target) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<TransferOwnerPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "transfer_owner"));

    /**
     * The wire form is the target UUID alone, written and read by the shared UUID codec.
     */
    public static final StreamCodec<ByteBuf, TransferOwnerPayload> STREAM_CODEC = StreamCodec.composite(
            NetCodecs.UUID_CODEC,
            TransferOwnerPayload::target,
            TransferOwnerPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(TransferOwnerPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // When the context has no server-side player, the request is dropped without any
            // reply.
            if (context.player() instanceof ServerPlayer player) {
                TeamHubService.transferOwner(player, payload.target());
            }
        });
    }
}
