/*
 * Handles a client's request to open the team screen. On the server thread it checks
 * TeamHubService.isEnabled for the sender. If teams are off, it replies with a red chat message
 * and stops; otherwise it calls TeamHubService.sendHubData for that player with true.
 */
package com.mitazo.network;

import com.mitazo.data.TeamHubService;

import io.netty.buffer.ByteBuf;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record OpenTeamGuiPayload() implements CustomPacketPayload {

    public static final Type<OpenTeamGuiPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "open_team_gui"));

    /**
     * Has no fields, so the request is identified only by its TYPE.
     */
    public static final StreamCodec<ByteBuf, OpenTeamGuiPayload> STREAM_CODEC = StreamCodec.unit(new OpenTeamGuiPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(OpenTeamGuiPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                if (!TeamHubService.isEnabled(serverPlayer)) {
                    serverPlayer.sendSystemMessage(Component.literal("Teams are currently disabled on this server.").withStyle(ChatFormatting.RED));
                    // Returning here skips sendHubData, so when teams are disabled the player gets
                    // only the chat message and no hub data.
                    return;
                }
                TeamHubService.sendHubData(serverPlayer, true);
            }
        });
    }
}
