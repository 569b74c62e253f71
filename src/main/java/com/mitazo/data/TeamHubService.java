/*
 * Runs every team action a player or admin can take on the server, and builds the snapshot the
 * client's team hub screen shows. Each player action checks the global teams flag, finds the
 * actor's scoreboard team and checks the actor's role in TeamRolesData. It then changes the
 * scoreboard and the name-keyed side stores (invites, join requests, banners), messages the
 * affected online players and pushes each of them a fresh buildHubData snapshot. Scoreboard
 * membership is keyed by player name while roles, invites and requests use UUIDs, so resolveUuid
 * and resolveName translate between the two. The admin entry points do not call checkEnabled and
 * check no team role.
 */
package com.mitazo.data;

import com.mitazo.TeamColorUtil;
import com.mitazo.network.TeamHubDataPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds only static methods and no fields. All team state lives in the scoreboard, TeamRolesData
 * and the manager classes it calls.
 */
public class TeamHubService {

    /**
     * Private so the class is never instantiated.
     */
    private TeamHubService() {}

    /**
     * Returns true if teams are enabled. If disabled, sends the player a chat message
     * explaining that and returns false so callers can short-circuit.
     */
    private static boolean checkEnabled(ServerPlayer player) {
        // The flag is read again on every call, so a change to it affects the very next action.
        if (TeamRolesData.get(player.serverLevel()).isTeamsEnabled()) return true;
        // On the disabled path no hub snapshot is sent, so the caller's screen keeps its old data.
        player.sendSystemMessage(Component.literal("Teams are currently disabled on this server.").withStyle(ChatFormatting.RED));
        return false;
    }

    /** Whether team features are globally enabled on this server. */
    public static boolean isEnabled(ServerPlayer player) {
        // Unlike checkEnabled, this sends no message. adminJoin uses it to choose how to leave a
        // team without informing the player.
        return TeamRolesData.get(player.serverLevel()).isTeamsEnabled();
    }

    /** Send an up-to-date snapshot (no screen open) to one player. Used to refresh the client. */
    public static void sendHubData(ServerPlayer player) {
        sendHubData(player, false);
    }

    /** Send a snapshot, optionally telling the client to open the hub screen. */
    public static void sendHubData(ServerPlayer player, boolean openScreen) {
        // Every refresh path in this class ends here, so a client only sees changes after one of
        // the calls below reaches this method.
        PacketDistributor.sendToPlayer(player, buildHubData(player, openScreen));
    }

    /**
     * Gathers the caller's team, role flags, all custom banners, member list, pending invites and,
     * for owners and co-owners only, the join requests, into one payload.
     */
    public static TeamHubDataPayload buildHubData(ServerPlayer player, boolean openScreen) {
        MinecraftServer server = player.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        TeamRolesData roles = TeamRolesData.get(player.serverLevel());
        // Scoreboard teams are looked up by scoreboard name, not by UUID. A null result means the
        // player is teamless, and the fields below fall back to empty or false values.
        PlayerTeam team = scoreboard.getPlayersTeam(player.getScoreboardName());
        boolean in = team != null;
        String teamName = in ? team.getName() : "";
        // The colour comes from parsing the team's prefix, which createTeam, adminRename and
        // adminSetColor build in the form "[name] " styled with the colour. Teamless players get
        // white's name.
        String colorName = in ? TeamColorUtil.extractColorName(team.getPlayerPrefix()) : ChatFormatting.WHITE.getName();
        // Both role flags short-circuit to false when the player has no team, so teamName is never
        // empty when the roles store is queried.
        boolean isOwner = in && roles.isOwner(teamName, player.getUUID());
        boolean isCoOwner = in && roles.isPromoted(teamName, player.getUUID());

        List<TeamHubDataPayload.TeamBanner> teams = new ArrayList<>();
        // Lists the banner of every team that has one, not just the player's own team, so the
        // client can show other teams' banners too.
        CustomBannerManager.all().forEach((t, banner) -> teams.add(new TeamHubDataPayload.TeamBanner(t, banner)));

        List<TeamHubDataPayload.MemberInfo> members = new ArrayList<>();
        if (in) {
            // Entries are scoreboard names. A name that resolves to no UUID (offline and not in
            // the profile cache) is skipped, so the member list can be shorter than the team.
            for (String name : team.getPlayers()) {
                UUID uuid = resolveUuid(server, name);
                if (uuid == null) continue;
                // Online status is checked by UUID against the current player list.
                boolean online = server.getPlayerList().getPlayer(uuid) != null;
                members.add(new TeamHubDataPayload.MemberInfo(uuid, name, roles.isOwner(teamName, uuid), roles.isPromoted(teamName, uuid), online));
            }
        }

        List<TeamHubDataPayload.InviteInfo> invites = new ArrayList<>();
        // Invites are listed whether or not the player is on a team. Accepting one while on a team
        // is rejected later, in respondInvite.
        for (InviteManager.PendingInvite inv : InviteManager.get(player.getUUID())) {
            invites.add(new TeamHubDataPayload.InviteInfo(inv.teamName(), inv.inviterName()));
        }

        List<TeamHubDataPayload.JoinRequestInfo> requests = new ArrayList<>();
        // Plain members and teamless players get an empty request list, so the client cannot act
        // on requests it is not allowed to answer.
        if (in && (isOwner || isCoOwner)) {
            for (JoinRequestManager.JoinRequest jr : JoinRequestManager.get(teamName)) {
                requests.add(new TeamHubDataPayload.JoinRequestInfo(jr.requesterUuid(), jr.requesterName()));
            }
        }

        // Arguments are positional, so their order must match the payload constructor exactly.
        return new TeamHubDataPayload(openScreen, in, teamName, colorName, isOwner, isCoOwner, teams, members, invites, requests);
    }

    // ---------------------------------------------------------------- actions

    public static void createTeam(ServerPlayer player, String name, String colorName) {
        if (!checkEnabled(player)) return;
        // A null name becomes empty and then fails the check below instead of throwing.
        if (name == null) name = "";
        name = name.trim();
        // Example: "  Red_Team " trims to "Red_Team" (8 characters) and passes. "my team" fails on
        // the space, and a 17-character name fails on length.
        if (name.isEmpty() || name.length() > 16 || !name.matches("[A-Za-z0-9_]+")) {
            player.sendSystemMessage(Component.literal("Team names must be 1-16 characters: letters, numbers, underscore only.").withStyle(ChatFormatting.RED));
            // Even on failure the hub is refreshed, so the client screen resyncs with the server's
            // real state.
            sendHubData(player);
            return;
        }
        MinecraftServer server = player.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        // A player may be on only one team. Creating a team never moves a player out of their
        // current one.
        if (scoreboard.getPlayersTeam(player.getScoreboardName()) != null) {
            player.sendSystemMessage(Component.literal("Leave your current team first.").withStyle(ChatFormatting.RED));
            sendHubData(player);
            return;
        }
        // Names must be unique among all scoreboard teams, including teams this class did not
        // create.
        if (scoreboard.getPlayerTeam(name) != null) {
            player.sendSystemMessage(Component.literal("A team named '" + name + "' already exists.").withStyle(ChatFormatting.RED));
            sendHubData(player);
            return;
        }
        ChatFormatting color = ChatFormatting.getByName(colorName);
        // An unknown name, or a formatting code that is not a colour such as bold, falls back to
        // white.
        if (color == null || !color.isColor()) color = ChatFormatting.WHITE;

        // The team is created, then styled, then gets its creator as a member, and the owner is
        // recorded last. By the time the owner record exists, the team and its membership already
        // do.
        PlayerTeam team = scoreboard.addPlayerTeam(name);
        team.setAllowFriendlyFire(false);
        // Example: name "Red_Team" with red gives a red prefix "[Red_Team] ". buildHubData and
        // adminRename later read the colour back from this prefix.
        team.setPlayerPrefix(Component.literal("[" + name + "] ").withStyle(color));
        scoreboard.addPlayerToTeam(player.getScoreboardName(), team);
        // Ownership is stored by team name in TeamRolesData, not on the scoreboard team.
        TeamRolesData.get(player.serverLevel()).setOwner(name, player.getUUID());

        // The prefix is copied before appending, so the team's own prefix component is left
        // unchanged.
        player.sendSystemMessage(Component.literal("Created team ").append(team.getPlayerPrefix().copy())
                .append(Component.literal("— you're the owner.")).withStyle(ChatFormatting.GREEN));
        sendHubData(player);
    }

    public static void leaveTeam(ServerPlayer player) {
        if (!checkEnabled(player)) return;
        MinecraftServer server = player.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayersTeam(player.getScoreboardName());
        if (team != null) {
            TeamRolesData roles = TeamRolesData.get(player.serverLevel());
            String teamName = team.getName();
            // Ownership is read before any change, because the handover below depends on whether
            // the leaver owned the team.
            boolean wasOwner = roles.isOwner(teamName, player.getUUID());
            scoreboard.removePlayerFromTeam(player.getScoreboardName(), team);
            // The leaver's co-owner flag is cleared so it cannot carry over if they join this team
            // again later.
            roles.setPromoted(teamName, player.getUUID(), false);

            // Read after the removal, so it holds only the members who stay.
            Collection<String> remaining = team.getPlayers();
            // When the last member leaves, the team and its roles, join requests and banner are
            // all dropped.
            if (remaining.isEmpty()) {
                scoreboard.removePlayerTeam(team);
                roles.removeTeam(teamName);
                JoinRequestManager.removeTeam(teamName);
                CustomBannerManager.remove(teamName);
            } else if (wasOwner) {
                // Hand ownership to a co-owner if there is one, otherwise the first remaining member.
                UUID next = remaining.stream()
                        .map(n -> resolveUuid(server, n))
                        .filter(Objects::nonNull)
                        .filter(u -> roles.isPromoted(teamName, u))
                        .findFirst()
                        .orElseGet(() -> remaining.stream().map(n -> resolveUuid(server, n))
                                .filter(Objects::nonNull).findFirst().orElse(null));
                // next is null only when no remaining name resolves to a UUID, and then no new
                // owner is recorded. Example: remaining [Alex, Sam] with Sam promoted hands the
                // team to Sam. With no one promoted it goes to Alex, the first name the collection
                // yields.
                if (next != null) {
                    roles.setOwner(teamName, next);
                    // The new owner's co-owner flag is cleared so they do not hold both roles.
                    roles.setPromoted(teamName, next, false);
                    ServerPlayer nextPlayer = server.getPlayerList().getPlayer(next);
                    if (nextPlayer != null) {
                        nextPlayer.sendSystemMessage(Component.literal("You are now the owner of ")
                                .append(team.getPlayerPrefix().copy()).withStyle(ChatFormatting.GREEN));
                        sendHubData(nextPlayer);
                    }
                }
            }
        }
        // The leaver is always refreshed, even if they had no team and nothing changed.
        sendHubData(player);
    }

    public static void setPromoted(ServerPlayer owner, UUID target, boolean promote) {
        if (!checkEnabled(owner)) return;
        MinecraftServer server = owner.getServer();
        PlayerTeam team = server.getScoreboard().getPlayersTeam(owner.getScoreboardName());
        // A teamless caller just gets a refresh, with no message.
        if (team == null) { sendHubData(owner); return; }
        TeamRolesData roles = TeamRolesData.get(owner.serverLevel());
        String teamName = team.getName();
        // Only the owner may promote or demote. A co-owner is refused here.
        if (!roles.isOwner(teamName, owner.getUUID())) {
            owner.sendSystemMessage(Component.literal("Only the team owner can do that.").withStyle(ChatFormatting.RED));
            sendHubData(owner);
            return;
        }
        // resolveName gives the scoreboard name for online players, which is the form
        // team.getPlayers() holds. A UUID that cannot be resolved counts as not on the team.
        String targetName = resolveName(server, target);
        if (targetName == null || !team.getPlayers().contains(targetName)) {
            owner.sendSystemMessage(Component.literal("That player isn't on your team.").withStyle(ChatFormatting.RED));
            sendHubData(owner);
            return;
        }
        // The flag is stored by team name and UUID, so it also changes for a target who is
        // offline.
        roles.setPromoted(teamName, target, promote);
        sendHubData(owner);
        // An offline target gets no message. They will see the new role in their next snapshot.
        ServerPlayer targetPlayer = server.getPlayerList().getPlayer(target);
        if (targetPlayer != null) {
            targetPlayer.sendSystemMessage(Component.literal(promote ? "You were promoted to co-owner." : "You were demoted to member.")
                    .withStyle(promote ? ChatFormatting.GREEN : ChatFormatting.GRAY));
            sendHubData(targetPlayer);
        }
    }

    public static void transferOwner(ServerPlayer owner, UUID target) {
        if (!checkEnabled(owner)) return;
        MinecraftServer server = owner.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayersTeam(owner.getScoreboardName());
        // Uses the same checks as setPromoted: the caller must be on a team, must be its owner,
        // and the target must be a current member.
        if (team == null) { sendHubData(owner); return; }
        TeamRolesData roles = TeamRolesData.get(owner.serverLevel());
        String teamName = team.getName();
        if (!roles.isOwner(teamName, owner.getUUID())) {
            owner.sendSystemMessage(Component.literal("Only the team owner can do that.").withStyle(ChatFormatting.RED));
            sendHubData(owner);
            return;
        }
        String targetName = resolveName(server, target);
        if (targetName == null || !team.getPlayers().contains(targetName)) {
            owner.sendSystemMessage(Component.literal("That player isn't on your team.").withStyle(ChatFormatting.RED));
            sendHubData(owner);
            return;
        }
        // The order matters. The target becomes owner, loses any co-owner flag, and the previous
        // owner is kept on as a co-owner rather than reduced to a plain member.
        roles.setOwner(teamName, target);
        roles.setPromoted(teamName, target, false);
        roles.setPromoted(teamName, owner.getUUID(), true);
        owner.sendSystemMessage(Component.literal("Ownership transferred to " + targetName + ".").withStyle(ChatFormatting.GREEN));
        // The caller is refreshed before the target, and the target only if online.
        sendHubData(owner);
        ServerPlayer targetPlayer = server.getPlayerList().getPlayer(target);
        if (targetPlayer != null) {
            targetPlayer.sendSystemMessage(Component.literal("You are now the owner of ").append(team.getPlayerPrefix().copy())
                    .withStyle(ChatFormatting.GREEN));
            sendHubData(targetPlayer);
        }
    }

    public static void deleteTeam(ServerPlayer owner) {
        if (!checkEnabled(owner)) return;
        MinecraftServer server = owner.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayersTeam(owner.getScoreboardName());
        if (team == null) { sendHubData(owner); return; }
        TeamRolesData roles = TeamRolesData.get(owner.serverLevel());
        String teamName = team.getName();
        // Co-owners cannot delete the team. Only the recorded owner reaches wipeTeam.
        if (!roles.isOwner(teamName, owner.getUUID())) {
            owner.sendSystemMessage(Component.literal("Only the team owner can delete the team.").withStyle(ChatFormatting.RED));
            sendHubData(owner);
            return;
        }
        // The text "the owner" becomes part of the message every online member, the owner
        // included, receives.
        wipeTeam(server, owner.serverLevel(), team, "the owner");
    }

    /** Removes a team entirely: scoreboard team, roles, join requests and banner. */
    private static void wipeTeam(MinecraftServer server, ServerLevel level, PlayerTeam team, String deletedBy) {
        String teamName = team.getName();
        // The member names are copied before the team is removed, so the notification loop does
        // not depend on the removed team object.
        List<String> members = new ArrayList<>(team.getPlayers());

        // The scoreboard team goes first, then each name-keyed store, so no store still refers to
        // the team once members are told.
        server.getScoreboard().removePlayerTeam(team);
        TeamRolesData.get(level).removeTeam(teamName);
        JoinRequestManager.removeTeam(teamName);
        CustomBannerManager.remove(teamName);

        for (String memberName : members) {
            // Members are stored as names, so they are looked up by name. Offline members get no
            // message and see the change in their next snapshot.
            ServerPlayer member = server.getPlayerList().getPlayerByName(memberName);
            if (member != null) {
                member.sendSystemMessage(Component.literal("Your team [" + teamName + "] was deleted by " + deletedBy + ".")
                        .withStyle(ChatFormatting.RED));
                sendHubData(member);
            }
        }
    }

    public static void kickMember(ServerPlayer actor, UUID target) {
        if (!checkEnabled(actor)) return;
        MinecraftServer server = actor.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayersTeam(actor.getScoreboardName());
        if (team == null) { sendHubData(actor); return; }
        TeamRolesData roles = TeamRolesData.get(actor.serverLevel());
        String teamName = team.getName();

        // All four role flags are read before any check. Roles of a UUID that is not on the team
        // come back as stored, and the membership test further down rejects it.
        boolean actorOwner = roles.isOwner(teamName, actor.getUUID());
        boolean actorCoOwner = roles.isPromoted(teamName, actor.getUUID());
        boolean targetOwner = roles.isOwner(teamName, target);
        boolean targetCoOwner = roles.isPromoted(teamName, target);

        // Self-kicks are rejected before the permission check, so an owner cannot use kick to
        // leave the team.
        if (target.equals(actor.getUUID())) {
            actor.sendSystemMessage(Component.literal("You can't kick yourself — use Leave Team.").withStyle(ChatFormatting.RED));
            sendHubData(actor);
            return;
        }

        // Owner can kick anyone (except themselves); co-owner can kick plain members only.
        boolean allowed = actorOwner || (actorCoOwner && !targetOwner && !targetCoOwner);
        if (!allowed) {
            actor.sendSystemMessage(Component.literal("You don't have permission to kick that player.").withStyle(ChatFormatting.RED));
            sendHubData(actor);
            return;
        }

        String targetName = resolveName(server, target);
        // Permission is checked before membership, so an unauthorised caller never learns whether
        // the target is on the team.
        if (targetName == null || !team.getPlayers().contains(targetName)) {
            actor.sendSystemMessage(Component.literal("That player isn't on your team.").withStyle(ChatFormatting.RED));
            sendHubData(actor);
            return;
        }

        // Removal goes by scoreboard name, which is why the UUID was resolved to a name above.
        scoreboard.removePlayerFromTeam(targetName, team);
        // A kicked co-owner loses the flag, so rejoining later starts them as a plain member.
        roles.setPromoted(teamName, target, false);
        actor.sendSystemMessage(Component.literal("Kicked " + targetName + " from the team.").withStyle(ChatFormatting.GREEN));
        sendHubData(actor);
        ServerPlayer targetPlayer = server.getPlayerList().getPlayer(target);
        if (targetPlayer != null) {
            targetPlayer.sendSystemMessage(Component.literal("You were kicked from [" + teamName + "].").withStyle(ChatFormatting.RED));
            sendHubData(targetPlayer);
        }
    }

    public static void invite(ServerPlayer inviter, UUID targetUuid) {
        if (!checkEnabled(inviter)) return;
        MinecraftServer server = inviter.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayersTeam(inviter.getScoreboardName());
        if (team == null) { sendHubData(inviter); return; }
        TeamRolesData roles = TeamRolesData.get(inviter.serverLevel());
        String teamName = team.getName();
        // Owners and co-owners may invite. Plain members are refused.
        if (!(roles.isOwner(teamName, inviter.getUUID()) || roles.isPromoted(teamName, inviter.getUUID()))) {
            inviter.sendSystemMessage(Component.literal("You don't have permission to invite.").withStyle(ChatFormatting.RED));
            sendHubData(inviter);
            return;
        }
        // Only online players can be invited, because the invite is announced in chat immediately.
        ServerPlayer target = server.getPlayerList().getPlayer(targetUuid);
        // These failures send no hub refresh, only a chat message to the inviter.
        if (target == null) {
            inviter.sendSystemMessage(Component.literal("That player isn't online.").withStyle(ChatFormatting.RED));
            return;
        }
        if (scoreboard.getPlayersTeam(target.getScoreboardName()) != null) {
            inviter.sendSystemMessage(Component.literal("They're already on a team.").withStyle(ChatFormatting.RED));
            return;
        }
        // Duplicates are checked per team, so a player can hold invites from several different
        // teams at once.
        if (InviteManager.has(target.getUUID(), teamName)) {
            inviter.sendSystemMessage(Component.literal("You already invited them.").withStyle(ChatFormatting.RED));
            return;
        }
        // The inviter's display name is stored with the invite and later shown in the target's hub
        // list.
        InviteManager.add(target.getUUID(), new InviteManager.PendingInvite(teamName, inviter.getName().getString()));
        inviter.sendSystemMessage(Component.literal("Invite sent to " + target.getName().getString() + ".").withStyle(ChatFormatting.GREEN));
        target.sendSystemMessage(Component.literal("----- Team Invite -----\n")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                .append(Component.literal(inviter.getName().getString() + " invited you to join ").withStyle(ChatFormatting.YELLOW))
                .append(team.getPlayerPrefix().copy())
                .append(Component.literal("\nOpen /steams to accept or decline.").withStyle(ChatFormatting.GRAY)));
        // Refreshing the target makes the new invite appear in their hub right away.
        sendHubData(target);
    }

    public static void respondInvite(ServerPlayer player, String teamName, boolean accept) {
        if (!checkEnabled(player)) return;
        // take removes the invite whether the player accepts or declines, so one response uses it
        // up. No matching invite leads to a plain refresh.
        InviteManager.PendingInvite invite = InviteManager.take(player.getUUID(), teamName);
        if (invite == null) { sendHubData(player); return; }
        if (accept) {
            Scoreboard scoreboard = player.getServer().getScoreboard();
            // If the player already joined another team, the invite is still used up here and is
            // not restored.
            if (scoreboard.getPlayersTeam(player.getScoreboardName()) != null) {
                player.sendSystemMessage(Component.literal("Leave your current team first.").withStyle(ChatFormatting.RED));
                sendHubData(player);
                return;
            }
            // The team is looked up by name at accept time, so a team deleted after the invite
            // gets the "no longer exists" reply.
            PlayerTeam team = scoreboard.getPlayerTeam(teamName);
            if (team != null) {
                scoreboard.addPlayerToTeam(player.getScoreboardName(), team);
                player.sendSystemMessage(Component.literal("Joined ").append(team.getPlayerPrefix().copy()).withStyle(ChatFormatting.GREEN));
            } else {
                player.sendSystemMessage(Component.literal("That team no longer exists.").withStyle(ChatFormatting.RED));
            }
        } else {
            player.sendSystemMessage(Component.literal("Invite declined.").withStyle(ChatFormatting.GRAY));
        }
        sendHubData(player);
    }

    public static void requestJoin(ServerPlayer player, String teamName) {
        if (!checkEnabled(player)) return;
        MinecraftServer server = player.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        // These checks fail with a chat message only, without refreshing the requester's hub.
        if (scoreboard.getPlayersTeam(player.getScoreboardName()) != null) {
            player.sendSystemMessage(Component.literal("Leave your current team first.").withStyle(ChatFormatting.RED));
            return;
        }
        PlayerTeam team = scoreboard.getPlayerTeam(teamName);
        if (team == null) {
            player.sendSystemMessage(Component.literal("That team no longer exists.").withStyle(ChatFormatting.RED));
            return;
        }
        // Requests are kept per team and UUID, so a player may have requests open with several
        // teams.
        if (JoinRequestManager.has(teamName, player.getUUID())) {
            player.sendSystemMessage(Component.literal("You already requested to join that team.").withStyle(ChatFormatting.RED));
            return;
        }
        // The requester's current display name is stored so admins see it even after the requester
        // goes offline.
        JoinRequestManager.add(teamName, new JoinRequestManager.JoinRequest(player.getUUID(), player.getName().getString()));
        player.sendSystemMessage(Component.literal("Request to join ").append(team.getPlayerPrefix().copy())
                .append(Component.literal("sent.")).withStyle(ChatFormatting.GREEN));

        // Notify online owner + co-owners.
        TeamRolesData roles = TeamRolesData.get(player.serverLevel());
        // Only online owners and co-owners are messaged. Offline ones see the request in their
        // next snapshot through buildHubData.
        for (String memberName : team.getPlayers()) {
            UUID memberUuid = resolveUuid(server, memberName);
            if (memberUuid == null) continue;
            // Members whose names do not resolve to a UUID were skipped above, so they are never
            // checked as admins.
            if (roles.isOwner(teamName, memberUuid) || roles.isPromoted(teamName, memberUuid)) {
                ServerPlayer admin = server.getPlayerList().getPlayer(memberUuid);
                if (admin != null) {
                    admin.sendSystemMessage(Component.literal("----- Join Request -----\n")
                            .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD)
                            .append(Component.literal(player.getName().getString() + " wants to join your team.\n").withStyle(ChatFormatting.YELLOW))
                            .append(Component.literal("Open /steams to review.").withStyle(ChatFormatting.GRAY)));
                    sendHubData(admin);
                }
            }
        }
    }

    public static void respondJoinRequest(ServerPlayer actor, UUID requester, boolean accept) {
        if (!checkEnabled(actor)) return;
        MinecraftServer server = actor.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayersTeam(actor.getScoreboardName());
        if (team == null) { sendHubData(actor); return; }
        TeamRolesData roles = TeamRolesData.get(actor.serverLevel());
        String teamName = team.getName();
        // Co-owners may answer requests here, while promotion and transfer stay owner-only.
        if (!(roles.isOwner(teamName, actor.getUUID()) || roles.isPromoted(teamName, actor.getUUID()))) {
            actor.sendSystemMessage(Component.literal("Only the owner or a co-owner can do that.").withStyle(ChatFormatting.RED));
            sendHubData(actor);
            return;
        }
        // take removes the request before the outcome is known, so even a failed accept below uses
        // it up.
        JoinRequestManager.JoinRequest req = JoinRequestManager.take(teamName, requester);
        if (req == null) { sendHubData(actor); return; }
        ServerPlayer reqPlayer = server.getPlayerList().getPlayer(requester);
        if (accept) {
            // The requester is added only if online and still teamless. If they are online but
            // already on another team, the request is dropped with no message to either side.
            if (reqPlayer != null && scoreboard.getPlayersTeam(reqPlayer.getScoreboardName()) == null) {
                scoreboard.addPlayerToTeam(reqPlayer.getScoreboardName(), team);
                reqPlayer.sendSystemMessage(Component.literal("Your request to join ").append(team.getPlayerPrefix().copy())
                        .append(Component.literal("was approved!")).withStyle(ChatFormatting.GREEN));
                sendHubData(reqPlayer);
            } else if (reqPlayer == null) {
                // The requester's name comes from the stored request, because an offline player
                // has no ServerPlayer to read it from.
                actor.sendSystemMessage(Component.literal(req.requesterName() + " isn't online anymore.").withStyle(ChatFormatting.RED));
            }
        } else {
            // A declined requester who is offline gets no notice.
            if (reqPlayer != null) {
                reqPlayer.sendSystemMessage(Component.literal("Your request to join ").append(team.getPlayerPrefix().copy())
                        .append(Component.literal("was declined.")).withStyle(ChatFormatting.GRAY));
                sendHubData(reqPlayer);
            }
        }
        // The actor is refreshed last so the request list reflects the removal above.
        sendHubData(actor);
    }

    public static void setBannerFromHeldItem(ServerPlayer actor) {
        if (!checkEnabled(actor)) return;
        Scoreboard scoreboard = actor.getServer().getScoreboard();
        PlayerTeam team = scoreboard.getPlayersTeam(actor.getScoreboardName());
        if (team == null) {
            actor.sendSystemMessage(Component.literal("You're not on a team.").withStyle(ChatFormatting.RED));
            sendHubData(actor);
            return;
        }
        TeamRolesData roles = TeamRolesData.get(actor.serverLevel());
        String teamName = team.getName();
        // Same permission rule as invite: owner or co-owner.
        if (!(roles.isOwner(teamName, actor.getUUID()) || roles.isPromoted(teamName, actor.getUUID()))) {
            actor.sendSystemMessage(Component.literal("Only the owner or a co-owner can set the team banner.").withStyle(ChatFormatting.RED));
            sendHubData(actor);
            return;
        }
        ItemStack held = actor.getMainHandItem();
        // Any banner item type passes. Other items are rejected without touching the stored
        // banner.
        if (!(held.getItem() instanceof BannerItem)) {
            actor.sendSystemMessage(Component.literal("Hold a banner in your main hand first, then try again.").withStyle(ChatFormatting.RED));
            // This failure sends no hub refresh, only the chat message.
            return;
        }
        // The banner is stored under the team name, which is why delete and rename must also
        // update CustomBannerManager.
        CustomBannerManager.set(teamName, held);
        actor.sendSystemMessage(Component.literal("Team banner updated!").withStyle(ChatFormatting.GREEN));

        // Refresh banners for all online team members.
        MinecraftServer server = actor.getServer();
        // The actor is on the team, so this loop also refreshes the actor along with the other
        // online members.
        for (String memberName : team.getPlayers()) {
            ServerPlayer member = server.getPlayerList().getPlayerByName(memberName);
            if (member != null) sendHubData(member);
        }
    }

    // ---------------------------------------------------------------- admin actions

    /** Rename a team by its scoreboard id: new scoreboard team, members migrated, roles/invites/requests/banner carried over. */
    public static void adminRename(ServerPlayer op, String oldName, String newName) {
        MinecraftServer server = op.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        // The old team is looked up by its exact scoreboard name, whether or not the operator is
        // on it.
        PlayerTeam oldTeam = scoreboard.getPlayerTeam(oldName);
        if (oldTeam == null) {
            op.sendSystemMessage(Component.literal("No team named '" + oldName + "'.").withStyle(ChatFormatting.RED));
            return;
        }
        if (newName == null) newName = "";
        newName = newName.trim();
        // New names follow the same 1-16 character rule as createTeam.
        if (newName.isEmpty() || newName.length() > 16 || !newName.matches("[A-Za-z0-9_]+")) {
            op.sendSystemMessage(Component.literal("Team names must be 1-16 characters: letters, numbers, underscore only.").withStyle(ChatFormatting.RED));
            return;
        }
        if (scoreboard.getPlayerTeam(newName) != null) {
            op.sendSystemMessage(Component.literal("A team named '" + newName + "' already exists.").withStyle(ChatFormatting.RED));
            return;
        }

        // The colour is read back from the old prefix so the renamed team keeps it.
        ChatFormatting color = TeamColorUtil.extractColor(oldTeam.getPlayerPrefix());
        // Copied because the members are moved out of the old team while this list is being
        // walked.
        List<String> members = new ArrayList<>(oldTeam.getPlayers());

        PlayerTeam newTeam = scoreboard.addPlayerTeam(newName);
        // Only friendly fire and the prefix carry over. The prefix is rebuilt so its bracketed
        // text shows the new name.
        newTeam.setAllowFriendlyFire(oldTeam.isAllowFriendlyFire());
        newTeam.setPlayerPrefix(Component.literal("[" + newName + "] ").withStyle(color));
        // Members join the new team before the old one is removed. Removing the old team last
        // leaves no moment when the members have no team.
        for (String member : members) scoreboard.addPlayerToTeam(member, newTeam);
        scoreboard.removePlayerTeam(oldTeam);

        // Every name-keyed store is renamed, including invites, so pending invites and requests
        // still point at a team that exists.
        TeamRolesData.get(op.serverLevel()).renameTeam(oldName, newName);
        InviteManager.renameTeam(oldName, newName);
        JoinRequestManager.renameTeam(oldName, newName);
        CustomBannerManager.renameTeam(oldName, newName);

        op.sendSystemMessage(Component.literal("Renamed [" + oldName + "] to ").append(newTeam.getPlayerPrefix().copy())
                .withStyle(ChatFormatting.GREEN));
        // Sent after the move, so every online member of the new team gets the message and a
        // refresh.
        notifyTeam(server, newTeam, Component.literal("An admin renamed your team to ")
                .append(newTeam.getPlayerPrefix().copy()).withStyle(ChatFormatting.YELLOW));
    }

    public static void adminSetColor(ServerPlayer op, String teamName, ChatFormatting color) {
        MinecraftServer server = op.getServer();
        PlayerTeam team = server.getScoreboard().getPlayerTeam(teamName);
        if (team == null) {
            op.sendSystemMessage(Component.literal("No team named '" + teamName + "'.").withStyle(ChatFormatting.RED));
            return;
        }
        // Formatting codes such as bold or reset are rejected, because only colours make sense for
        // the prefix.
        if (!color.isColor()) {
            op.sendSystemMessage(Component.literal("'" + color.getName() + "' isn't a color.").withStyle(ChatFormatting.RED));
            return;
        }
        // Example: team "Red_Team" recoloured blue gets the prefix "[Red_Team] " in blue. The name
        // inside the prefix is rebuilt from teamName.
        team.setPlayerPrefix(Component.literal("[" + teamName + "] ").withStyle(color));
        op.sendSystemMessage(Component.literal("Recolored ").append(team.getPlayerPrefix().copy()).withStyle(ChatFormatting.GREEN));
        notifyTeam(server, team, Component.literal("An admin changed your team color: ")
                .append(team.getPlayerPrefix().copy()).withStyle(ChatFormatting.YELLOW));
    }

    public static void adminDelete(ServerPlayer op, String teamName) {
        MinecraftServer server = op.getServer();
        PlayerTeam team = server.getScoreboard().getPlayerTeam(teamName);
        if (team == null) {
            op.sendSystemMessage(Component.literal("No team named '" + teamName + "'.").withStyle(ChatFormatting.RED));
            return;
        }
        // Uses the same teardown as an owner's deleteTeam. Only the "deleted by" text differs.
        wipeTeam(server, op.serverLevel(), team, "an admin");
        op.sendSystemMessage(Component.literal("Deleted team [" + teamName + "].").withStyle(ChatFormatting.GREEN));
    }

    /** Force-join a team without an invite, leaving the current team first. */
    public static void adminJoin(ServerPlayer op, String teamName) {
        MinecraftServer server = op.getServer();
        Scoreboard scoreboard = server.getScoreboard();
        PlayerTeam team = scoreboard.getPlayerTeam(teamName);
        if (team == null) {
            op.sendSystemMessage(Component.literal("No team named '" + teamName + "'.").withStyle(ChatFormatting.RED));
            return;
        }
        PlayerTeam current = scoreboard.getPlayersTeam(op.getScoreboardName());
        if (current != null) {
            // Compares by identity, which works because the scoreboard returns the same team
            // object for a given name.
            if (current == team) {
                op.sendSystemMessage(Component.literal("You're already on that team.").withStyle(ChatFormatting.RED));
                return;
            }
            // Reuse leaveTeam when teams mode is on (handles ownership handover); otherwise just remove from the scoreboard.
            if (isEnabled(op)) leaveTeam(op);
            else scoreboard.removePlayerFromTeam(op.getScoreboardName(), current);
        }
        // The operator joins as a plain member. No role is recorded, and the teams flag is not
        // checked.
        scoreboard.addPlayerToTeam(op.getScoreboardName(), team);
        op.sendSystemMessage(Component.literal("Joined ").append(team.getPlayerPrefix().copy()).withStyle(ChatFormatting.GREEN));
        // When leaveTeam ran above it has already refreshed the operator once, and this second
        // refresh shows the new team.
        sendHubData(op);
    }

    /** Sends a message to every online member of a team and refreshes their hub. */
    private static void notifyTeam(MinecraftServer server, PlayerTeam team, Component message) {
        // Members are looked up by scoreboard name. Offline members are skipped and see the change
        // in their next snapshot.
        for (String memberName : team.getPlayers()) {
            ServerPlayer member = server.getPlayerList().getPlayerByName(memberName);
            if (member != null) {
                member.sendSystemMessage(message);
                sendHubData(member);
            }
        }
    }

    private static UUID resolveUuid(MinecraftServer server, String playerName) {
        ServerPlayer online = server.getPlayerList().getPlayerByName(playerName);
        // An online player is resolved straight from the player list without consulting the
        // profile cache.
        if (online != null) return online.getUUID();
        // Fall back to the server's profile cache for offline players
        if (server.getProfileCache() != null) {
            // The cache lookup gives an optional profile. A name it does not know yields null,
            // which callers treat as skip or not a member.
            return server.getProfileCache().get(playerName).map(p -> p.getId()).orElse(null);
        }
        return null;
    }

    private static String resolveName(MinecraftServer server, UUID uuid) {
        ServerPlayer online = server.getPlayerList().getPlayer(uuid);
        // Returns the scoreboard name, which is the form team.getPlayers() holds, so callers can
        // test membership with contains.
        if (online != null) return online.getScoreboardName();
        if (server.getProfileCache() != null) {
            // An offline UUID not in the profile cache gives null, and callers treat that as not
            // on the team.
            return server.getProfileCache().get(uuid).map(p -> p.getName()).orElse(null);
        }
        return null;
    }
}
