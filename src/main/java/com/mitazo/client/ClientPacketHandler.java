package com.mitazo.client;

import com.mitazo.network.TeamHubDataPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * Decides which screen, if any, to open in response to server-driven hub data.
 */
public class ClientPacketHandler {

    private ClientPacketHandler() {}

    public static void onHubData(TeamHubDataPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        Screen current = mc.screen;
        // Only this mod's screens count here. In any other screen, or in-game, an update without
        // openScreen is ignored.
        boolean modScreenOpen = current instanceof TeamHubScreen
                || current instanceof CreateTeamScreen
                || current instanceof InvitePlayerScreen
                || current instanceof InvitesScreen
                || current instanceof JoinRequestsScreen
                || current instanceof AllTeamsScreen
                || current instanceof ConfirmActionScreen;

        // openScreen forces the hub open, whatever screen is current.
        if (payload.openScreen()) {
            mc.setScreen(new TeamHubScreen(payload));
        } else if (modScreenOpen) {
            // A mod screen is already open: replace it with a refreshed hub.
            mc.setScreen(new TeamHubScreen(payload));
        }
    }
}
