/*
 * Lists the scoreboard teams on the client level, showing each team's banner, coloured name and
 * online/total member count. Players without a team also get a join-request button on each row.
 * init builds the row records and the buttons in a single pass, and render draws only from those
 * rows, so init must have run first. A request click sends the team name to the server, remembers
 * it locally and rebuilds, so the row's button shows as disabled. previousData supplies the team
 * status and banners, and the Back button passes it on to the hub screen.
 */
package com.mitazo.client;

import com.mitazo.TeamColorUtil;
import com.mitazo.network.RequestJoinPayload;
import com.mitazo.network.TeamHubDataPayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.network.PacketDistributor;

public class AllTeamsScreen extends Screen {

    /**
     * Vertical spacing between rows; the 18-pixel button, which starts 2 pixels above the row,
     * fits inside it. Rows land at y = 46, 72, 98 and so on.
     */
    private static final int ROW_HEIGHT = 26;
    private static final int PANEL_WIDTH = 300;

    private final TeamHubDataPayload previousData;

    /** Teams the player has already clicked "request" on this session, so the
     *  button can flip to a disabled "Requested" state without waiting for a
     *  server round-trip. */
    private final Set<String> requestedThisSession = new HashSet<>();

    private final List<RowLayout> rows = new ArrayList<>();

    /**
     * Keeps each row's y so that render draws the text at the same height as the button init
     * placed for it.
     */
    private record RowLayout(PlayerTeam team, int onlineCount, int totalCount, int y) {}

    public AllTeamsScreen(TeamHubDataPayload previousData) {
        super(Component.literal("All Teams"));
        this.previousData = previousData;
    }

    @Override
    protected void init() {
        // rebuild calls init again, so without this the rows would pile up twice.
        rows.clear();

        // The online names come from the client's player list; with no connection the set is empty
        // and every team shows 0 online.
        Set<String> onlineNames = minecraft.getConnection() == null ? Set.of()
                : minecraft.getConnection().getOnlinePlayers().stream()
                        .map(info -> info.getProfile().getName())
                        .collect(Collectors.toSet());

        int centerX = this.width / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int startY = 46;
        int y = startY;

        if (minecraft.level != null) {
            Scoreboard scoreboard = minecraft.level.getScoreboard();
            for (PlayerTeam team : scoreboard.getPlayerTeams()) {
                int total = team.getPlayers().size();
                // Counts the members whose names appear in the online set; for example, a team of
                // 3 with 2 of them online renders as "2/3 online".
                int online = (int) team.getPlayers().stream().filter(onlineNames::contains).count();
                rows.add(new RowLayout(team, online, total, y));

                // Players already on a team can still look around, but can't
                // send new join requests from here.
                if (!previousData.hasTeam()) {
                    String teamName = team.getName();
                    // This set lives only as long as this screen object, so a new AllTeamsScreen
                    // starts with every button enabled again.
                    boolean alreadyRequested = requestedThisSession.contains(teamName);
                    // The button is right-aligned inside the 300-pixel panel, starting at
                    // panelLeft + 200.
                    Button requestButton = Button.builder(
                            Component.literal(alreadyRequested ? "Requested" : "Request to Join"),
                            b -> {
                                PacketDistributor.sendToServer(new RequestJoinPayload(teamName));
                                requestedThisSession.add(teamName);
                                // Re-running init is what switches this row's label to the
                                // disabled "Requested" state.
                                rebuild();
                            })
                            .bounds(panelLeft + PANEL_WIDTH - 100, y - 2, 100, 18).build();
                    requestButton.active = !alreadyRequested;
                    addRenderableWidget(requestButton);
                }

                y += ROW_HEIGHT;
            }
        }

        // The Back button goes 14 pixels below the next free row slot; with no teams it sits at y
        // = 60.
        y += 14;
        addRenderableWidget(Button.builder(Component.literal("Back"),
                b -> minecraft.setScreen(new TeamHubScreen(previousData)))
                .bounds(centerX - 50, y, 100, 20).build());
    }

    /**
     * The widgets are cleared first because init adds every button again.
     */
    private void rebuild() {
        clearWidgets();
        init();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        g.drawCenteredString(font, Component.literal("All Teams").withStyle(ChatFormatting.BOLD), centerX, 12, 0xFFFFFF);

        // Drawn at y = 26, between the title and the first row at 46.
        if (previousData.hasTeam()) {
            g.drawCenteredString(font, Component.literal("Leave your current team to request joining another.")
                    .withStyle(ChatFormatting.GRAY), centerX, 26, 0xAAAAAA);
        }

        // rows is also empty when there is no client level. The message takes the first row's
        // position and the method returns early.
        if (rows.isEmpty()) {
            g.drawCenteredString(font, Component.literal("No teams have been created yet.")
                    .withStyle(ChatFormatting.GRAY), centerX, 46, 0xAAAAAA);
            return;
        }

        int panelLeft = centerX - PANEL_WIDTH / 2;
        for (RowLayout row : rows) {
            // The colour name is read from the team's prefix and is used only when no saved banner
            // is found for the team.
            String colorName = TeamColorUtil.extractColorName(row.team().getPlayerPrefix());

            BannerRenderer.draw(g, previousData.bannerFor(row.team().getName()), colorName, panelLeft, row.y());

            Component nameLine = Component.literal("[" + row.team().getName() + "]")
                    .withStyle(TeamColorUtil.extractColor(row.team().getPlayerPrefix()));
            // The text is offset 24 pixels to clear the banner icon drawn at panelLeft.
            g.drawString(font, nameLine, panelLeft + 24, row.y() + 2, 0xFFFFFF);
            Component countLine = Component.literal(row.onlineCount() + "/" + row.totalCount() + " online")
                    .withStyle(ChatFormatting.GRAY);
            g.drawString(font, countLine, panelLeft + 24, row.y() + 12, 0xAAAAAA);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while the list is open.
        return false;
    }
}
