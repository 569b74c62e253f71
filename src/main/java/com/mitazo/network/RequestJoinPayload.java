/*
 * Sends a team name from the client to the server to ask to join that team. On the server thread,
 * the sender and the name go to TeamHubService.requestJoin.
 */
package com.mitazo.network;

import com.mitazo.data.TeamHubService;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RequestJoinPayload(String teamName) implements CustomPacketPayload {

    public static final Type<RequestJoinPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "request_join"));

    /**
     * The team is identified by a string, not a UUID, so the name arrives as length-prefixed UTF-8
     * and is passed on exactly as decoded.
     */
    public static final StreamCodec<ByteBuf, RequestJoinPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, RequestJoinPayload::teamName,
            RequestJoinPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RequestJoinPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // Only a sender that is a ServerPlayer reaches requestJoin; any other context does
            // nothing.
            if (player instanceof ServerPlayer serverPlayer) {
                TeamHubService.requestJoin(serverPlayer, payload.teamName());
            }
        });
    }
}
