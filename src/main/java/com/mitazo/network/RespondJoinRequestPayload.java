/*
 * Carries an answer to a join request: the requesting player's UUID and an approve flag. The codec
 * writes the UUID and then the flag as a long. The handler passes the sender, the requester and
 * the flag to TeamHubService.respondJoinRequest on the server thread.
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

public record RespondJoinRequestPayload(UUID requester, boolean approve) implements CustomPacketPayload {

    public static final Type<RespondJoinRequestPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "respond_join_request"));

    /**
     * Has the same shape as PromotePayload's codec: NetCodecs.UUID_CODEC for the UUID, then an
     * 8-byte long for the boolean.
     */
    public static final StreamCodec<ByteBuf, RespondJoinRequestPayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public RespondJoinRequestPayload decode(ByteBuf buf) {
            UUID requester = NetCodecs.UUID_CODEC.decode(buf);
            // Any nonzero value approves. encode only ever produces 1L for approve or 0L for deny.
            boolean approve = buf.readLong() != 0L;
            return new RespondJoinRequestPayload(requester, approve);
        }

        @Override
        public void encode(ByteBuf buf, RespondJoinRequestPayload value) {
            NetCodecs.UUID_CODEC.encode(buf, value.requester());
            buf.writeLong(value.approve() ? 1L : 0L);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RespondJoinRequestPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                // The sender is the player answering the request, and requester is the player who
                // asked, so the two players play different roles in the call.
                TeamHubService.respondJoinRequest(serverPlayer, payload.requester(), payload.approve());
            }
        });
    }
}
