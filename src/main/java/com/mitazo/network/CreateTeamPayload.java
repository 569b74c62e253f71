/*
 * Carries a client's request to create a team, made up of a name string and a color string, and
 * runs it on the server. The codec moves both strings across, and the handler hands the sender and
 * both values to TeamHubService.createTeam.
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

public record CreateTeamPayload(String name, String color) implements CustomPacketPayload {

    public static final Type<CreateTeamPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "create_team"));

    /**
     * Writes name and then color as length-prefixed UTF-8 strings, and reads them back in the same
     * order into the constructor. Swapping the two getter pairs would swap the fields on the
     * receiving side.
     */
    public static final StreamCodec<ByteBuf, CreateTeamPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, CreateTeamPayload::name,
            ByteBufCodecs.STRING_UTF8, CreateTeamPayload::color,
            CreateTeamPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(CreateTeamPayload payload, IPayloadContext context) {
        // enqueueWork moves the body off the network thread, so the service call runs on the main
        // server thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                TeamHubService.createTeam(serverPlayer, payload.name(), payload.color());
            }
        });
    }
}
