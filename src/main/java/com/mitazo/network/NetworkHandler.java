/*
 * Registers each mitazo packet type with NeoForge when RegisterPayloadHandlersEvent fires, binding
 * each TYPE id to its codec and handler. Twelve types go from client to server, and
 * TeamHubDataPayload goes from server to client. A packet whose type is not registered here has no
 * codec or handler on either side.
 */
package com.mitazo.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Subscribes on the mod bus and not the game bus, because RegisterPayloadHandlersEvent is posted
 * on the mod bus.
 */
@EventBusSubscriber(modid = "mitazo", bus = EventBusSubscriber.Bus.MOD)
public class NetworkHandler {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All types share the "mitazo" namespace and this version string. A peer that registers a
        // different version for the namespace fails channel negotiation, so any change to a
        // codec's byte layout is a reason to change this string.
        PayloadRegistrar registrar = event.registrar("mitazo").versioned("3.0.0");

        // C2S
        registrar.playToServer(OpenTeamGuiPayload.TYPE, OpenTeamGuiPayload.STREAM_CODEC, OpenTeamGuiPayload::handle);
        // playToServer accepts these types only in the client-to-server direction, so the server
        // never sends them.
        registrar.playToServer(CreateTeamPayload.TYPE, CreateTeamPayload.STREAM_CODEC, CreateTeamPayload::handle);
        registrar.playToServer(DeleteTeamPayload.TYPE, DeleteTeamPayload.STREAM_CODEC, DeleteTeamPayload::handle);
        registrar.playToServer(LeaveTeamPayload.TYPE, LeaveTeamPayload.STREAM_CODEC, LeaveTeamPayload::handle);
        registrar.playToServer(PromotePayload.TYPE, PromotePayload.STREAM_CODEC, PromotePayload::handle);
        registrar.playToServer(TransferOwnerPayload.TYPE, TransferOwnerPayload.STREAM_CODEC, TransferOwnerPayload::handle);
        registrar.playToServer(KickPayload.TYPE, KickPayload.STREAM_CODEC, KickPayload::handle);
        registrar.playToServer(InvitePayload.TYPE, InvitePayload.STREAM_CODEC, InvitePayload::handle);
        registrar.playToServer(RespondInvitePayload.TYPE, RespondInvitePayload.STREAM_CODEC, RespondInvitePayload::handle);
        registrar.playToServer(SetBannerPayload.TYPE, SetBannerPayload.STREAM_CODEC, SetBannerPayload::handle);
        registrar.playToServer(RequestJoinPayload.TYPE, RequestJoinPayload.STREAM_CODEC, RequestJoinPayload::handle);
        registrar.playToServer(RespondJoinRequestPayload.TYPE, RespondJoinRequestPayload.STREAM_CODEC, RespondJoinRequestPayload::handle);

        // S2C
        registrar.playToClient(TeamHubDataPayload.TYPE, TeamHubDataPayload.STREAM_CODEC, TeamHubDataPayload::handle);
    }
}
