/*
 * Carries a client request to remove the member with the given UUID. It runs on the server thread
 * through TeamHubService.kickMember, with the sender passed as the acting player.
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

public record KickPayload(UUID target) implements CustomPacketPayload {

    public static final Type<KickPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "kick"));

    /**
     * Uses the same one-field layout as InvitePayload, a target UUID through NetCodecs.UUID_CODEC,
     * so on the wire the two packets differ only by their TYPE id.
     */
    public static final StreamCodec<ByteBuf, KickPayload> STREAM_CODEC = StreamCodec.composite(
            NetCodecs.UUID_CODEC, KickPayload::target,
            KickPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(KickPayload payload, IPayloadContext context) {
        // Deferred with enqueueWork so that kickMember runs on the main server thread and not on
        // the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                TeamHubService.kickMember(serverPlayer, payload.target());
            }
        });
    }
}
