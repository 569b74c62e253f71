/*
 * Shows the pending team invites from a TeamHubDataPayload snapshot, with Accept and Decline
 * buttons on each invite that send a RespondInvitePayload to the server. init lays out one row per
 * invite and records each row's y in rows, so render can draw the banner and text beside the
 * buttons placed for that invite. Nothing here updates the list after a response is sent. Back
 * builds a new TeamHubScreen from the same snapshot this screen was opened with.
 */
package com.mitazo.client;

import com.mitazo.TeamColorUtil;
import com.mitazo.network.RespondInvitePayload;
import com.mitazo.network.TeamHubDataPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.network.PacketDistributor;

/** Full list of pending invites, each accept/decline. */
public class InvitesScreen extends Screen {

    /**
     * Vertical step between invite rows: rows start at y=40, so the third invite sits at 40 + 2*26
     * = 92.
     */
    private static final int ROW_HEIGHT = 26;
    private static final int PANEL_WIDTH = 300;

    private final TeamHubDataPayload previousData;
    private final List<RowLayout> rows = new ArrayList<>();

    /**
     * Pairs an invite with the y chosen for it in init, so render draws its text level with the
     * buttons made for it.
     */
    private record RowLayout(TeamHubDataPayload.InviteInfo invite, int y) {}

    public InvitesScreen(TeamHubDataPayload previousData) {
        super(Component.literal("Invites"));
        this.previousData = previousData;
    }

    @Override
    protected void init() {
        // init can run again, for example on a resize, and without this clear rows would list
        // every invite twice.
        rows.clear();
        int centerX = this.width / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int y = 40;

        for (TeamHubDataPayload.InviteInfo invite : previousData.invites()) {
            rows.add(new RowLayout(invite, y));

            // In the 300-wide panel, Accept spans panelLeft+150 to +220 and Decline +224 to +300,
            // which leaves a 4-pixel gap and the left half for banner and text; each lambda
            // captures that iteration's invite.
            addRenderableWidget(Button.builder(
                    Component.literal("Accept").withStyle(ChatFormatting.GREEN),
                    b -> PacketDistributor.sendToServer(new RespondInvitePayload(invite.teamName(), true))
            ).bounds(panelLeft + PANEL_WIDTH - 150, y - 2, 70, 18).build());

            addRenderableWidget(Button.builder(
                    Component.literal("Decline").withStyle(ChatFormatting.RED),
                    b -> PacketDistributor.sendToServer(new RespondInvitePayload(invite.teamName(), false))
            ).bounds(panelLeft + PANEL_WIDTH - 76, y - 2, 76, 18).build());

            y += ROW_HEIGHT;
        }

        // Back sits 14 pixels below where the next row would start, so with no invites it lands at
        // y=54, under the empty-list message drawn at 40.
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
                Component.literal("Invites").withStyle(ChatFormatting.BOLD),
                centerX, 12, 0xFFFFFF);

        // rows is empty only when the snapshot had no invites, because init adds exactly one row
        // per invite.
        if (rows.isEmpty()) {
            g.drawCenteredString(this.font,
                    Component.literal("No pending invites.").withStyle(ChatFormatting.GRAY),
                    centerX, 40, 0xAAAAAA);
            return;
        }

        int panelLeft = centerX - PANEL_WIDTH / 2;
        for (RowLayout row : rows) {
            // Team banner on the left (color from whatever team it is, local lookup for the color)
            ChatFormatting color = ChatFormatting.WHITE;
            // Falls back to white when no level is loaded or the local scoreboard has no team of
            // that name; otherwise the colour comes from the team's player prefix.
            if (minecraft.level != null) {
                PlayerTeam team = minecraft.level.getScoreboard().getPlayerTeam(row.invite().teamName());
                if (team != null) color = TeamColorUtil.extractColor(team.getPlayerPrefix());
            }
            BannerRenderer.draw(g, previousData.bannerFor(row.invite().teamName()),
                    color.getName(), panelLeft, row.y() - 2);

            // Text begins 24 pixels right of the panel edge to clear the banner, and its two lines
            // are drawn 11 pixels apart (y-2 and y+9).
            Component line1 = Component.literal("[" + row.invite().teamName() + "]").withStyle(color);
            g.drawString(this.font, line1, panelLeft + 24, row.y() - 2, 0xFFFFFF);

            Component line2 = Component.literal("invited by " + row.invite().inviterName())
                    .withStyle(ChatFormatting.GRAY);
            g.drawString(this.font, line2, panelLeft + 24, row.y() + 9, 0xAAAAAA);
        }
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
