/*
 * Carries a player's answer to a team invite: the team's name and whether the invite is accepted.
 * The hand-written codec writes the name as UTF-8 and then the answer as a long. The handler
 * passes the sender, the name and the answer to TeamHubService.respondInvite on the server thread.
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

public record RespondInvitePayload(String teamName, boolean accept) implements CustomPacketPayload {

    public static final Type<RespondInvitePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "respond_invite"));

    /**
     * Lays out a length-prefixed UTF-8 name followed by eight bytes for accept, and reads them
     * back in that order.
     */
    public static final StreamCodec<ByteBuf, RespondInvitePayload> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public RespondInvitePayload decode(ByteBuf buf) {
            String teamName = ByteBufCodecs.STRING_UTF8.decode(buf);
            // A nonzero value means accept. encode writes 1L for true and 0L for false, so a
            // decline is eight zero bytes after the name.
            boolean accept = buf.readLong() != 0L;
            return new RespondInvitePayload(teamName, accept);
        }

        @Override
        public void encode(ByteBuf buf, RespondInvitePayload value) {
            ByteBufCodecs.STRING_UTF8.encode(buf, value.teamName());
            buf.writeLong(value.accept() ? 1L : 0L);
        }
    };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(RespondInvitePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                // The invite is named only by teamName; no other identifier travels with the
                // response.
                TeamHubService.respondInvite(serverPlayer, payload.teamName(), payload.accept());
            }
        });
    }
}
