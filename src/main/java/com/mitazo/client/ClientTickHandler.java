package com.mitazo.client;

import com.mitazo.MitaZoMod;
import com.mitazo.network.OpenTeamGuiPayload;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Watches the keybind each client tick and asks the server for the team hub.
 * This only *requests* data, it never opens a screen directly;
 * {@link ClientPacketHandler} decides that once the response arrives.
 */
@EventBusSubscriber(modid = MitaZoMod.MODID, value = Dist.CLIENT)
public class ClientTickHandler {

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Presses are drained in a loop, so each queued press sends one request. With no player,
        // such as on the title screen, presses are consumed but nothing is sent.
        while (ClientSetup.OPEN_TEAM_GUI.consumeClick()) {
            if (Minecraft.getInstance().player != null) {
                PacketDistributor.sendToServer(new OpenTeamGuiPayload());
            }
        }
    }
}
