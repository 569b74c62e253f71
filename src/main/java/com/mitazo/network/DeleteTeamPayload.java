/*
 * Carries a request with no fields to delete a team. The server-thread handler passes only the
 * sending player to TeamHubService.deleteTeam.
 */
package com.mitazo.network;

import com.mitazo.data.TeamHubService;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record DeleteTeamPayload() implements CustomPacketPayload {

    public static final Type<DeleteTeamPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "delete_team"));

    /**
     * unit writes no bytes and decodes to this one shared instance. The record has no components,
     * so every instance equals it, which unit's check on encode relies on.
     */
    public static final StreamCodec<ByteBuf, DeleteTeamPayload> STREAM_CODEC = StreamCodec.unit(new DeleteTeamPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(DeleteTeamPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // If the context's player is not a ServerPlayer, including when it is null, the call
            // is skipped without any error.
            if (player instanceof ServerPlayer serverPlayer) {
                TeamHubService.deleteTeam(serverPlayer);
            }
        });
    }
}
