/*
 * Lists the join requests in a TeamHubDataPayload snapshot, each with Approve and Deny buttons
 * that send a RespondJoinRequestPayload keyed by the requester's UUID. init places the buttons and
 * records each row's y in rows; render then draws a head and name at those same positions. Back
 * opens a new TeamHubScreen from the unchanged snapshot, so a response sent here is not reflected
 * in this list.
 */
package com.mitazo.client;

import com.mitazo.network.RespondJoinRequestPayload;
import com.mitazo.network.TeamHubDataPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Full list of pending join requests from players who asked to join the team.
 * Only reachable when the viewer can manage the team (owner or co-owner).
 */
public class JoinRequestsScreen extends Screen {

    /**
     * Rows are 24 pixels apart, so the third request sits at 40 + 2*24 = 88.
     */
    private static final int ROW_HEIGHT = 24;
    /**
     * In a 260-wide panel, Approve spans panelLeft+110 to +180 and Deny +184 to +260, leaving 110
     * pixels on the left for head and name.
     */
    private static final int PANEL_WIDTH = 260;

    private final TeamHubDataPayload previousData;
    private final List<RowLayout> rows = new ArrayList<>();

    private record RowLayout(TeamHubDataPayload.JoinRequestInfo request, int y) {}

    public JoinRequestsScreen(TeamHubDataPayload previousData) {
        super(Component.literal("Join Requests"));
        this.previousData = previousData;
    }

    @Override
    protected void init() {
        // Cleared because init may run again, and each run would otherwise append a second copy of
        // every row.
        rows.clear();
        int centerX = this.width / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int y = 40;

        for (TeamHubDataPayload.JoinRequestInfo request : previousData.joinRequests()) {
            rows.add(new RowLayout(request, y));

            // The requester is identified to the server by UUID, not by the display name shown in
            // the row.
            addRenderableWidget(Button.builder(
                    Component.literal("Approve").withStyle(ChatFormatting.GREEN),
                    b -> PacketDistributor.sendToServer(new RespondJoinRequestPayload(request.requesterUuid(), true))
            ).bounds(panelLeft + PANEL_WIDTH - 150, y - 2, 70, 18).build());

            addRenderableWidget(Button.builder(
                    Component.literal("Deny").withStyle(ChatFormatting.RED),
                    b -> PacketDistributor.sendToServer(new RespondJoinRequestPayload(request.requesterUuid(), false))
            ).bounds(panelLeft + PANEL_WIDTH - 76, y - 2, 76, 18).build());

            y += ROW_HEIGHT;
        }

        // Back goes 14 pixels below the last row position, or to y=54 when there are no requests.
        y += 14;
        addRenderableWidget(Button.builder(
                Component.literal("Back"),
                b -> minecraft.setScreen(new TeamHubScreen(previousData))
        ).bounds(centerX - 50, y, 100, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;

        g.drawCenteredString(this.font,
                Component.literal("Join Requests").withStyle(ChatFormatting.BOLD),
                centerX, 12, 0xFFFFFF);

        // Matches an empty joinRequests list, because init adds one row per request.
        if (rows.isEmpty()) {
            g.drawCenteredString(this.font,
                    Component.literal("No pending join requests.").withStyle(ChatFormatting.GRAY),
                    centerX, 40, 0xAAAAAA);
            return;
        }

        int panelLeft = centerX - PANEL_WIDTH / 2;
        for (RowLayout row : rows) {
            // The 16-pixel head starts at y-2, level with the buttons, and the name is drawn 22
            // pixels right of the panel edge at y+2.
            HeadRenderer.draw(g, row.request().requesterUuid(), panelLeft, row.y() - 2, 16);
            g.drawString(this.font, row.request().requesterName(),
                    panelLeft + 22, row.y() + 2, 0xFFFFFF);
        }
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
