/*
 * Sends the UUID of a player to invite from the client to the server. On the main thread, the
 * handler passes the sender and that UUID to TeamHubService.invite.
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

public record InvitePayload(UUID target) implements CustomPacketPayload {

    public static final Type<InvitePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "invite"));

    /**
     * The only field is the target UUID, written and read with NetCodecs.UUID_CODEC. The kick,
     * promote and join-response payloads use the same codec, so all of them put UUIDs on the wire
     * the same way.
     */
    public static final StreamCodec<ByteBuf, InvitePayload> STREAM_CODEC = StreamCodec.composite(
            NetCodecs.UUID_CODEC, InvitePayload::target,
            InvitePayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(InvitePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                // This handler does not check the target; the service receives the UUID exactly as
                // decoded.
                TeamHubService.invite(serverPlayer, payload.target());
            }
        });
    }
}
