/*
 * Carries a request with no fields that makes the server call TeamHubService.setBannerFromHeldItem
 * for the sender on the main thread. Because the packet has no fields, everything the call uses
 * comes from the server-side player.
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

public record SetBannerPayload() implements CustomPacketPayload {

    public static final Type<SetBannerPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "set_banner"));

    /**
     * Writes nothing and decodes to this single instance, since the record has no components.
     */
    public static final StreamCodec<ByteBuf, SetBannerPayload> STREAM_CODEC = StreamCodec.unit(new SetBannerPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SetBannerPayload payload, IPayloadContext context) {
        // Queued onto the main server thread so that the service call does not run on the network
        // thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (player instanceof ServerPlayer serverPlayer) {
                TeamHubService.setBannerFromHeldItem(serverPlayer);
            }
        });
    }
}
