/*
 * Main team screen, built from one TeamHubDataPayload snapshot. init picks a starting y from
 * estimateHeight to roughly centre the content, then stacks sections downward: invite notice and
 * button, then either a create-team prompt or the team header with member rows, per-member
 * moderation buttons, management buttons and leave/delete, then the footer. It records
 * inviteTextY, statusTextY and each member row's y so render draws text where init placed it.
 * Buttons send a payload to the server, open another screen given the same snapshot, or close this
 * one.
 */
package com.mitazo.client;

import com.mitazo.network.DeleteTeamPayload;
import com.mitazo.network.KickPayload;
import com.mitazo.network.LeaveTeamPayload;
import com.mitazo.network.PromotePayload;
import com.mitazo.network.SetBannerPayload;
import com.mitazo.network.TeamHubDataPayload;
import com.mitazo.network.TransferOwnerPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** The main Teams screen. */
public class TeamHubScreen extends Screen {

    /**
     * Member rows are laid out against this width; moderation buttons are placed relative to its
     * right edge, panelLeft + 340.
     */
    private static final int PANEL_WIDTH = 340;
    private static final int ROW_HEIGHT = 22;

    /**
     * addPair places two 150-wide buttons 4 pixels apart, so a pair spans 304 pixels centred on
     * the screen.
     */
    private static final int BTN_W = 150;
    private static final int BTN_GAP = 4;

    private final TeamHubDataPayload data;

    // Member rows laid out in init, drawn in render
    private final List<RowLayout> rows = new ArrayList<>();
    /**
     * A value of -1 means the section was not laid out; render checks for values of at least 0
     * before drawing.
     */
    private int inviteTextY = -1;
    private int statusTextY = -1;

    private record RowLayout(TeamHubDataPayload.MemberInfo member, int y) {}

    public TeamHubScreen(TeamHubDataPayload data) {
        super(Component.literal("Teams"));
        this.data = data;
    }

    @Override
    protected void init() {
        // Reset on every init so a rerun, such as after a resize, does not keep old rows or
        // positions.
        rows.clear();
        inviteTextY = -1;
        statusTextY = -1;

        int centerX = this.width / 2;
        int panelLeft = centerX - PANEL_WIDTH / 2;
        // Example: height 240, owner of a three-member team, no invites: estimateHeight gives
        // 50+38+66+28+48 = 230, so 120-115 = 5, which is raised to 28 to stay below the title
        // drawn at y=10.
        int y = Math.max(28, this.height / 2 - estimateHeight() / 2);

        // Pending invites banner / button at top
        if (!data.invites().isEmpty()) {
            // The notice text sits at y, the button 14 pixels lower, and the next section starts
            // 28 pixels below the button.
            inviteTextY = y;
            y += 14;
            addRenderableWidget(Button.builder(
                    Component.literal("View Invites (" + data.invites().size() + ")").withStyle(ChatFormatting.YELLOW),
                    b -> minecraft.setScreen(new InvitesScreen(data))
            ).bounds(centerX - 100, y, 200, 20).build());
            y += 28;
        }

        if (!data.hasTeam()) {
            // Holds the y of the "not on a team" line; render picks which text to draw here from
            // hasTeam.
            statusTextY = y;
            y += 20;
            addRenderableWidget(Button.builder(
                    Component.literal("Create a Team"),
                    b -> minecraft.setScreen(new CreateTeamScreen(data))
            ).bounds(centerX - 100, y, 200, 20).build());
            y += 28;
        } else {
            // Team header
            statusTextY = y;
            // The 30 pixels cover the header name at statusTextY, the member-count line at +12,
            // and the banner drawn from -4.
            y += 30; // leave room for header text

            // Member rows
            boolean canManage = data.isOwner() || data.isPromoted();
            for (TeamHubDataPayload.MemberInfo member : data.members()) {
                rows.add(new RowLayout(member, y));

                // With no local player, no row counts as the viewer's own, so buttons are offered
                // on every row the role allows.
                boolean isSelf = minecraft.player != null && member.uuid().equals(minecraft.player.getUUID());

                if (!isSelf) {
                    // The owner gets three buttons, right-aligned at offsets -164, -98 and -42
                    // from the panel's right edge; Promote and Demote share one button that sends
                    // the opposite of the member's current promoted flag.
                    if (data.isOwner()) {
                        // Promote/Demote, Transfer, Kick
                        addRenderableWidget(Button.builder(
                                Component.literal(member.promoted() ? "Demote" : "Promote"),
                                b -> PacketDistributor.sendToServer(new PromotePayload(member.uuid(), !member.promoted()))
                        ).bounds(panelLeft + PANEL_WIDTH - 164, y - 2, 62, 18).build());

                        addRenderableWidget(Button.builder(
                                Component.literal("Owner"),
                                b -> PacketDistributor.sendToServer(new TransferOwnerPayload(member.uuid()))
                        ).bounds(panelLeft + PANEL_WIDTH - 98, y - 2, 52, 18).build());

                        addRenderableWidget(Button.builder(
                                Component.literal("Kick").withStyle(ChatFormatting.RED),
                                b -> PacketDistributor.sendToServer(new KickPayload(member.uuid()))
                        ).bounds(panelLeft + PANEL_WIDTH - 42, y - 2, 42, 18).build());
                    } else if (canManage && !member.owner() && !member.promoted()) {
                        // Co-owner: can only kick regular members, not other managers
                        addRenderableWidget(Button.builder(
                                Component.literal("Kick").withStyle(ChatFormatting.RED),
                                b -> PacketDistributor.sendToServer(new KickPayload(member.uuid()))
                        ).bounds(panelLeft + PANEL_WIDTH - 42, y - 2, 42, 18).build());
                    }
                }
                // Each member takes 22 pixels, whether or not buttons were added for that member.
                y += ROW_HEIGHT;
            }

            y += 8;

            // Management buttons — shown to owner AND promoted members
            if (canManage) {
                // Passing null colours gives plain labels; the Join Requests label shows the
                // request count from the snapshot.
                addPair(centerX, y,
                        "Invite Player", null, b -> minecraft.setScreen(new InvitePlayerScreen(data)),
                        "Join Requests (" + data.joinRequests().size() + ")", null, b -> minecraft.setScreen(new JoinRequestsScreen(data)));
                y += 24;

                // SetBannerPayload carries no fields, so the server decides which banner is used.
                addRenderableWidget(Button.builder(
                        Component.literal("Set Team Banner"),
                        b -> PacketDistributor.sendToServer(new SetBannerPayload())
                ).bounds(centerX - BTN_W / 2, y, BTN_W, 20).build());
                y += 24;
            }

            // Owner gets Leave + Delete; everyone else only Leave
            if (data.isOwner()) {
                // Each action goes through a ConfirmActionScreen, and the payload is sent only
                // from its confirm callback.
                addPair(centerX, y,
                        "Leave Team", ChatFormatting.RED, b -> minecraft.setScreen(new ConfirmActionScreen(data,
                                "Leave [" + data.teamName() + "]?",
                                "Ownership will pass to someone else on the team.",
                                "Yes, leave",
                                () -> PacketDistributor.sendToServer(new LeaveTeamPayload()))),
                        "Delete Team", ChatFormatting.DARK_RED, b -> minecraft.setScreen(new ConfirmActionScreen(data,
                                "Delete [" + data.teamName() + "]?",
                                "This kicks every member and can't be undone.",
                                "Yes, delete it",
                                () -> PacketDistributor.sendToServer(new DeleteTeamPayload()))));
            } else {
                // A non-owner's Leave is a single centred button of the same width as one button
                // of a pair.
                addRenderableWidget(Button.builder(
                        Component.literal("Leave Team").withStyle(ChatFormatting.RED),
                        b -> minecraft.setScreen(new ConfirmActionScreen(data,
                                "Leave [" + data.teamName() + "]?",
                                "You'll need a new invite or request to rejoin.",
                                "Yes, leave",
                                () -> PacketDistributor.sendToServer(new LeaveTeamPayload())))
                ).bounds(centerX - BTN_W / 2, y, BTN_W, 20).build());
            }
            // The 28-pixel step here follows both the pair and the single Leave button, so the
            // footer lands at the same offset either way.
            y += 28;
        }

        // Footer
        addPair(centerX, y,
                "All Teams", null, b -> minecraft.setScreen(new AllTeamsScreen(data)),
                "Close", null, b -> this.onClose());
    }

    /** Centered two-button row with a fixed gap between them. */
    private void addPair(int centerX, int y,
                         String leftLabel, ChatFormatting leftColor, Button.OnPress leftAction,
                         String rightLabel, ChatFormatting rightColor, Button.OnPress rightAction) {
        // A null colour leaves the label unstyled rather than forcing white.
        Component leftText = leftColor != null ? Component.literal(leftLabel).withStyle(leftColor) : Component.literal(leftLabel);
        // Integer BTN_GAP/2 is 2, so the left button ends at centerX-2 and the right one starts at
        // centerX+2.
        addRenderableWidget(Button.builder(leftText, leftAction)
                .bounds(centerX - BTN_W - BTN_GAP / 2, y, BTN_W, 20).build());

        Component rightText = rightColor != null ? Component.literal(rightLabel).withStyle(rightColor) : Component.literal(rightLabel);
        addRenderableWidget(Button.builder(rightText, rightAction)
                .bounds(centerX + BTN_GAP / 2, y, BTN_W, 20).build());
    }

    /**
     * Mirrors init's increments: invites 42 = 14+28, no team 48 = 20+28, team 38 = 30+8 plus 22
     * per member and 28 for the leave row, managers 48 = 24+24; 50 is a fixed allowance.
     */
    private int estimateHeight() {
        int h = 50;
        if (!data.invites().isEmpty()) h += 42;
        if (data.hasTeam()) {
            h += 38 + data.members().size() * ROW_HEIGHT + 28; // header + members + gap
            if (data.isOwner() || data.isPromoted()) h += 48;  // Invite/Requests + Banner
        } else {
            h += 48;
        }
        return h;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;

        // Panel title
        g.drawCenteredString(this.font,
                Component.literal("Teams").withStyle(ChatFormatting.BOLD),
                centerX, 10, 0xFFFFFF);

        // Invite notification banner
        if (inviteTextY >= 0) {
            // Uses the singular "invite" only when there is exactly one.
            g.drawCenteredString(this.font,
                    Component.literal("You have " + data.invites().size() + " pending team invite" + (data.invites().size() == 1 ? "" : "s") + "!")
                            .withStyle(ChatFormatting.YELLOW),
                    centerX, inviteTextY, 0xFFFF55);
        }

        // Without a team, only the status line is drawn; no member rows exist because init lays
        // them out only for a team.
        if (!data.hasTeam()) {
            if (statusTextY >= 0) {
                g.drawCenteredString(this.font,
                        Component.literal("You're not on a team yet.").withStyle(ChatFormatting.GRAY),
                        centerX, statusTextY, 0xAAAAAA);
            }
            return;
        }

        // Team header (name colored like their GUI name, member count + banner note)
        if (statusTextY >= 0) {
            // The banner is drawn 24 pixels left of the centred name, at centerX - textWidth/2 -
            // 24, so it sits just before the text.
            Component headerText = Component.literal("[" + data.teamName() + "]")
                    .withStyle(colorFor(data.teamColor()));
            int textWidth = this.font.width(headerText);
            BannerRenderer.draw(g, data.bannerFor(data.teamName()),
                    data.teamColor(), centerX - textWidth / 2 - 24, statusTextY - 4);
            g.drawCenteredString(this.font, headerText, centerX, statusTextY, 0xFFFFFF);

            int memberCount = data.members().size();
            // The banner note is added only when bannerFor returns a non-empty value for the
            // viewer's team.
            g.drawCenteredString(this.font,
                    Component.literal(memberCount + " member" + (memberCount == 1 ? "" : "s")
                            + (data.bannerFor(data.teamName()).isEmpty() ? "" : " · custom banner set"))
                            .withStyle(ChatFormatting.GRAY),
                    centerX, statusTextY + 12, 0xAAAAAA);
        }

        // Member rows: head + name (role tag if applicable)
        int panelLeft = centerX - PANEL_WIDTH / 2;
        for (RowLayout row : rows) {
            // Heads are drawn at the row's y, 2 pixels below the buttons placed at y-2.
            HeadRenderer.draw(g, row.member().uuid(), panelLeft, row.y(), 16);

            // Owner takes precedence over the promoted flag when choosing the tag.
            Component roleTag = row.member().owner() ? Component.literal(" [Owner]").withStyle(ChatFormatting.GOLD)
                    : row.member().promoted() ? Component.literal(" [Co-Owner]").withStyle(ChatFormatting.AQUA)
                    : Component.empty();

            // Offline members are shown in dark grey.
            Component nameLine = Component.literal(row.member().name())
                    .withStyle(row.member().online() ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY)
                    .append(roleTag);
            g.drawString(this.font, nameLine, panelLeft + 22, row.y() + 4, 0xFFFFFF);
        }
    }

    /**
     * Unknown names and non-colour formats such as bold both fall back to white, so the header
     * always gets a colour.
     */
    private ChatFormatting colorFor(String name) {
        ChatFormatting f = ChatFormatting.getByName(name);
        return f != null && f.isColor() ? f : ChatFormatting.WHITE;
    }
}
