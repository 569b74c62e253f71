/*
 * Lists online players who could be invited: it leaves out the hub's current members, the local
 * player and anyone already on a scoreboard team. Each row shows the player's head, name and an
 * Invite button that sends that player's UUID to the server. The UUID is then remembered for this
 * screen's lifetime, and a rebuild disables the button. init recomputes the candidates and row
 * positions each time, and render draws from those rows.
 */
package com.mitazo.client;

import com.mitazo.network.InvitePayload;
import com.mitazo.network.TeamHubDataPayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public class InvitePlayerScreen extends Screen {

    /**
     * Spacing of 22 pixels gives room for the 16-pixel head and the 18-pixel button.
     */
    private static final int ROW_HEIGHT = 22;
    private static final int PANEL_WIDTH = 260;

    private final TeamHubDataPayload hubData;

    /** Players already clicked "Invite" on this session, so the row's button
     *  flips to a disabled "Invited" state without waiting for a server
     *  round-trip. */
    private final Set<UUID> invitedThisSession = new HashSet<>();

    private final List<RowLayout> rows = new ArrayList<>();

    private record RowLayout(PlayerInfo info, int y) {}

    public InvitePlayerScreen(TeamHubDataPayload hubData) {
        super(Component.literal("Invite a Player"));
        this.hubData = hubData;
    }

    @Override
    protected void init() {
        rows.clear();

        // Exclusion is by UUID, while the team check below goes by profile name.
        Set<UUID> excluded = new HashSet<>();
        hubData.members().forEach(m -> excluded.add(m.uuid()));
        if (minecraft.player != null) {
            excluded.add(minecraft.player.getUUID());
        }

        // Without a connection there are no candidates; without a level the team filter lets
        // everyone through.
        List<PlayerInfo> candidates = minecraft.getConnection() == null ? List.of()
                : minecraft.getConnection().getOnlinePlayers().stream()
                        .filter(info -> !excluded.contains(info.getProfile().getId()))
                        // Hide anyone already on a team.
                        .filter(info -> minecraft.level == null
                                || minecraft.level.getScoreboard().getPlayersTeam(info.getProfile().getName()) == null)
                        .collect(Collectors.toList());

        int centerX = this.width / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        int startY = 40;
        int y = startY;

        for (PlayerInfo info : candidates) {
            rows.add(new RowLayout(info, y));

            UUID uuid = info.getProfile().getId();
            // A rebuild rereads the player list, so an invited player keeps a disabled row until
            // they join a team or leave.
            boolean alreadyInvited = invitedThisSession.contains(uuid);
            // The button's right edge is flush with the 260-pixel panel, so it starts at panelLeft
            // + 190.
            Button inviteButton = Button.builder(Component.literal(alreadyInvited ? "Invited" : "Invite"),
                    b -> {
                        PacketDistributor.sendToServer(new InvitePayload(uuid));
                        invitedThisSession.add(uuid);
                        rebuild();
                    })
                    .bounds(panelLeft + PANEL_WIDTH - 70, y - 2, 70, 18).build();
            inviteButton.active = !alreadyInvited;
            addRenderableWidget(inviteButton);

            y += ROW_HEIGHT;
        }

        // The Back button goes 14 pixels below the next slot; with no candidates it sits at y =
        // 54.
        y += 14;
        addRenderableWidget(Button.builder(Component.literal("Back"),
                b -> minecraft.setScreen(new TeamHubScreen(hubData)))
                .bounds(centerX - 50, y, 100, 20).build());
    }

    private void rebuild() {
        clearWidgets();
        init();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        g.drawCenteredString(font, Component.literal("Invite a Player").withStyle(ChatFormatting.BOLD), centerX, 12, 0xFFFFFF);

        // There is no early return; the loop below simply draws nothing when the list is empty.
        if (rows.isEmpty()) {
            g.drawCenteredString(font, Component.literal("No one else online to invite.")
                    .withStyle(ChatFormatting.GRAY), centerX, 40, 0xAAAAAA);
        }

        int panelLeft = centerX - PANEL_WIDTH / 2;
        for (RowLayout row : rows) {
            // A 16-pixel head is drawn, with the name 22 pixels to its right and 4 pixels down.
            HeadRenderer.draw(g, row.info().getProfile().getId(), panelLeft, row.y(), 16);
            g.drawString(font, row.info().getProfile().getName(), panelLeft + 22, row.y() + 4, 0xFFFFFF);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while the list is open.
        return false;
    }
}
