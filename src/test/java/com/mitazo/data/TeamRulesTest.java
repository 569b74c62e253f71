/*
 * Checks the team rules by calling TeamHubService directly on an in-process server and then
 * inspecting the scoreboard, TeamRolesData, the invite, request and banner managers, and chat. An
 * ExampleHost is built in each test only so that the mod is loaded once per process. The test then
 * makes its own server that collects chat lines. Helpers join players, create a blue team owned by
 * alice and bring in members by invite.
 */
package com.mitazo.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitazo.TeamColorUtil;
import com.mitazo.example.ExampleHost;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.PlayerTeam;

/**
 * The rules the jobs rest on, through TeamHubService on a stand-in server with the mod loaded. The
 * mod keeps invites, join requests and banners in memory for the whole process, so each test has
 * its own team names.
 */
class TeamRulesTest {

    private final List<String> chat = new ArrayList<>();
    private MinecraftServer server;

    @BeforeEach
    void start(@TempDir Path world) {
        // The host's own server is discarded; "host" keeps its files apart from this test's world.
        new ExampleHost(world.resolve("host"), line -> { });
        server = new MinecraftServer(world, chat::add);
    }

    private ServerPlayer join(String name) {
        // The UUID comes from the bare name, without the host's "OfflinePlayer:" prefix.
        UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(uuid, name));
        server.getPlayerList().placeNewPlayer(player);
        // Each player gets a client, as in ExampleHost.join.
        player.client = new Minecraft(player);
        return player;
    }

    /** alice joins and creates the team. */
    private ServerPlayer owner(String team) {
        ServerPlayer alice = join("alice");
        TeamHubService.createTeam(alice, team, "blue");
        return alice;
    }

    /** name joins, is invited by owner and accepts. */
    private ServerPlayer member(ServerPlayer owner, String name) {
        ServerPlayer player = join(name);
        TeamHubService.invite(owner, player.getUUID());
        // The team name is read from the scoreboard, so it is the trimmed name that createTeam
        // stored.
        TeamHubService.respondInvite(player, team(owner).getName(), true);
        return player;
    }

    private PlayerTeam team(ServerPlayer player) {
        return server.getScoreboard().getPlayersTeam(player.getScoreboardName());
    }

    private TeamRolesData roles() {
        return TeamRolesData.get(server.overworld());
    }

    private void said(String... lines) {
        // Checks only that each line was said at some point, not the order.
        for (String line : lines) assertTrue(chat.contains(line), "not said: " + line + "\n" + String.join("\n", chat));
    }

    @Test
    void teamNamesAreTrimmedAndHeldTo16LettersDigitsOrUnderscores() {
        ServerPlayer alice = join("alice");
        // A space, 17 characters, whitespace only and null are all refused, and none creates a
        // team.
        for (String bad : new String[] {"Red Team", "Seventeen_Chars17", "  ", null}) TeamHubService.createTeam(alice, bad, "red");
        assertTrue(server.getScoreboard().getPlayerTeams().isEmpty());
        // The padded 16-character name is accepted after the trim, and "bold" is not a colour, so
        // the prefix reads as white.
        TeamHubService.createTeam(alice, " Sixteen_Chars_16 ", "bold");
        assertEquals(ChatFormatting.WHITE, TeamColorUtil.extractColor(team(alice).getPlayerPrefix()));
        // alice already owns a team, so this gives "Leave your current team first." rather than a
        // second team.
        TeamHubService.createTeam(alice, "Second", "red");
        TeamHubService.createTeam(join("bob"), "Sixteen_Chars_16", "red");
        said("[alice] Team names must be 1-16 characters: letters, numbers, underscore only.",
                "[alice] Leave your current team first.", "[bob] A team named 'Sixteen_Chars_16' already exists.");
    }

    @Test
    void onlyTheOwnerPromotesAndTransfersToAMember() {
        ServerPlayer alice = owner("Promo");
        ServerPlayer bob = member(alice, "bob");
        ServerPlayer carol = member(alice, "carol");
        TeamHubService.setPromoted(alice, bob.getUUID(), true);
        // bob, a co-owner but not the owner, cannot promote, so carol stays a plain member.
        TeamHubService.setPromoted(bob, carol.getUUID(), true);
        TeamHubService.transferOwner(bob, bob.getUUID());
        // dave is online but on no team, so the transfer is refused and alice stays owner.
        TeamHubService.transferOwner(alice, join("dave").getUUID());
        said("[bob] Only the team owner can do that.", "[alice] That player isn't on your team.");
        assertFalse(roles().isPromoted("Promo", carol.getUUID()));
        assertTrue(roles().isOwner("Promo", alice.getUUID()));
    }

    @Test
    void ownerKicksAnyoneElseAndCoOwnerKicksPlainMembersOnly() {
        ServerPlayer alice = owner("Kicks");
        ServerPlayer bob = member(alice, "bob");
        ServerPlayer carol = member(alice, "carol");
        ServerPlayer dave = member(alice, "dave");
        TeamHubService.setPromoted(alice, bob.getUUID(), true);
        TeamHubService.setPromoted(alice, carol.getUUID(), true);
        // Refused: co-owner on co-owner, co-owner on owner, plain member on co-owner, and owner on
        // themself.
        TeamHubService.kickMember(bob, carol.getUUID());
        TeamHubService.kickMember(bob, alice.getUUID());
        TeamHubService.kickMember(dave, bob.getUUID());
        TeamHubService.kickMember(alice, alice.getUUID());
        said("[bob] You don't have permission to kick that player.", "[dave] You don't have permission to kick that player.",
                "[alice] You can't kick yourself — use Leave Team.");
        assertEquals(List.of("alice", "bob", "carol", "dave"), List.copyOf(team(alice).getPlayers()));
        // Allowed: co-owner on plain member and owner on co-owner; the kick also clears carol's
        // promotion.
        TeamHubService.kickMember(bob, dave.getUUID());
        TeamHubService.kickMember(alice, carol.getUUID());
        assertEquals(List.of("alice", "bob"), List.copyOf(team(alice).getPlayers()));
        assertFalse(roles().isPromoted("Kicks", carol.getUUID()));
    }

    @Test
    void invitingAnsweringRequestsAndTheBannerNeedOwnerOrCoOwner() {
        ServerPlayer alice = owner("Perms");
        ServerPlayer bob = member(alice, "bob");
        ServerPlayer carol = member(alice, "carol");
        ServerPlayer erin = join("erin");
        TeamHubService.setPromoted(alice, bob.getUUID(), true);
        // carol is a plain member, so the invite, the request answer and the banner are all
        // refused and none takes effect.
        TeamHubService.invite(carol, erin.getUUID());
        TeamHubService.requestJoin(erin, "Perms");
        TeamHubService.respondJoinRequest(carol, erin.getUUID(), true);
        carol.setMainHandItem(new ItemStack(Items.RED_BANNER));
        TeamHubService.setBannerFromHeldItem(carol);
        said("[carol] You don't have permission to invite.", "[carol] Only the owner or a co-owner can do that.",
                "[carol] Only the owner or a co-owner can set the team banner.");
        assertFalse(InviteManager.has(erin.getUUID(), "Perms") || CustomBannerManager.has("Perms") || team(erin) != null);
        bob.setMainHandItem(new ItemStack(Items.RED_BANNER));
        TeamHubService.setBannerFromHeldItem(bob);
        TeamHubService.respondJoinRequest(bob, erin.getUUID(), true);
        assertEquals(Items.RED_BANNER, CustomBannerManager.get("Perms").getItem());
        assertEquals("Perms", team(erin).getName());
    }

    @Test
    void leavingOwnerHandsOverToACoOwnerElseTheFirstMember() {
        ServerPlayer alice = owner("Hand");
        ServerPlayer bob = member(alice, "bob");
        ServerPlayer carol = member(alice, "carol");
        member(alice, "dave");
        // carol is a co-owner though bob joined first, so she takes over when alice leaves and
        // loses the promotion.
        TeamHubService.setPromoted(alice, carol.getUUID(), true);
        TeamHubService.leaveTeam(alice);
        assertTrue(roles().isOwner("Hand", carol.getUUID()));
        assertFalse(roles().isPromoted("Hand", carol.getUUID()));
        // With no co-owner left, bob, the first remaining member, takes over instead of dave.
        TeamHubService.leaveTeam(carol);
        assertTrue(roles().isOwner("Hand", bob.getUUID()));
        // The message ends with the prefix "[Hand] ", trailing space included.
        said("[bob] You are now the owner of [Hand] ");
    }

    @Test
    void lastMemberOutOrDeleteClearsRolesRequestsAndBanner() {
        ServerPlayer alice = owner("Gone");
        ServerPlayer erin = join("erin");
        TeamHubService.requestJoin(erin, "Gone");
        alice.setMainHandItem(new ItemStack(Items.RED_BANNER));
        TeamHubService.setBannerFromHeldItem(alice);
        // alice is the last member, so leaving deletes the team and with it the owner, erin's
        // request and the banner.
        TeamHubService.leaveTeam(alice);
        assertNull(server.getScoreboard().getPlayerTeam("Gone"));
        assertNull(roles().getOwner("Gone"));
        assertFalse(JoinRequestManager.has("Gone", erin.getUUID()) || CustomBannerManager.has("Gone"));

        TeamHubService.createTeam(alice, "Wiped", "red");
        ServerPlayer bob = member(alice, "bob");
        TeamHubService.setPromoted(alice, bob.getUUID(), true);
        TeamHubService.requestJoin(erin, "Wiped");
        // A co-owner cannot delete; only alice's call removes the team, the roles and the request.
        TeamHubService.deleteTeam(bob);
        said("[bob] Only the team owner can delete the team.");
        TeamHubService.deleteTeam(alice);
        assertNull(server.getScoreboard().getPlayerTeam("Wiped"));
        assertNull(team(bob));
        assertFalse(roles().isOwner("Wiped", alice.getUUID()) || roles().isPromoted("Wiped", bob.getUUID()));
        assertFalse(JoinRequestManager.has("Wiped", erin.getUUID()));
    }

    @Test
    void invitesAndRequestsAreUsedUpEvenWhenTheyCannotBeHonoured() {
        ServerPlayer alice = owner("Use1");
        ServerPlayer dave = join("dave");
        TeamHubService.createTeam(dave, "Use2", "red");
        ServerPlayer frank = join("frank");
        TeamHubService.invite(alice, frank.getUUID());
        TeamHubService.invite(dave, frank.getUUID());
        // frank joins Use1, then accepting Use2 is refused, yet the Use2 invite is still used up.
        TeamHubService.respondInvite(frank, "Use1", true);
        TeamHubService.respondInvite(frank, "Use2", true);
        said("[frank] Leave your current team first.");
        assertFalse(InviteManager.has(frank.getUUID(), "Use2"));

        ServerPlayer gina = join("gina");
        TeamHubService.invite(dave, gina.getUUID());
        // The team is deleted while gina's invite is open, so her accept reports it gone and she
        // joins nothing.
        TeamHubService.deleteTeam(dave);
        TeamHubService.respondInvite(gina, "Use2", true);
        said("[gina] That team no longer exists.");
        assertNull(team(gina));

        TeamHubService.requestJoin(gina, "Use1");
        // gina goes offline; approval fails and the request is still removed.
        server.getPlayerList().remove(gina);
        TeamHubService.respondJoinRequest(alice, gina.getUUID(), true);
        said("[alice] gina isn't online anymore.");
        assertFalse(JoinRequestManager.has("Use1", gina.getUUID()));
    }

    @Test
    void adminRenameCarriesRolesInvitesRequestsAndBanner() {
        ServerPlayer alice = owner("Old");
        ServerPlayer bob = member(alice, "bob");
        ServerPlayer erin = join("erin");
        ServerPlayer frank = join("frank");
        TeamHubService.setPromoted(alice, bob.getUUID(), true);
        TeamHubService.invite(alice, erin.getUUID());
        TeamHubService.requestJoin(frank, "Old");
        alice.setMainHandItem(new ItemStack(Items.RED_BANNER));
        TeamHubService.setBannerFromHeldItem(alice);
        // Renaming carries members, prefix, colour, roles, the invite, the request and the banner
        // to "New", and nothing is left under "Old".
        TeamHubService.adminRename(alice, "Old", "New");
        assertEquals(List.of("alice", "bob"), List.copyOf(team(alice).getPlayers()));
        assertEquals("[New] ", team(alice).getPlayerPrefix().getString());
        assertEquals(ChatFormatting.BLUE, TeamColorUtil.extractColor(team(alice).getPlayerPrefix()));
        assertTrue(roles().isOwner("New", alice.getUUID()) && roles().isPromoted("New", bob.getUUID()));
        assertTrue(InviteManager.has(erin.getUUID(), "New") && JoinRequestManager.has("New", frank.getUUID()));
        assertTrue(CustomBannerManager.has("New"));
        assertFalse(CustomBannerManager.has("Old") || roles().getOwner("Old") != null || InviteManager.has(erin.getUUID(), "Old"));
    }

    @Test
    void savedRolesLoadPastAMalformedUuidAndWithoutTheSwitch() {
        UUID owner = UUID.randomUUID();
        UUID coOwner = UUID.randomUUID();
        CompoundTag owners = new CompoundTag();
        owners.putString("A", owner.toString());
        // A malformed owner UUID is skipped without stopping the load, so B has no owner.
        owners.putString("B", "not-a-uuid");
        ListTag promotedA = new ListTag();
        // The bad entry comes first, and the valid co-owner after it is still read.
        promotedA.add(StringTag.valueOf("bad"));
        promotedA.add(StringTag.valueOf(coOwner.toString()));
        CompoundTag promoted = new CompoundTag();
        promoted.put("A", promotedA);
        CompoundTag tag = new CompoundTag();
        tag.put("owners", owners);
        tag.put("promoted", promoted);

        TeamRolesData data = TeamRolesData.FACTORY.deserializer().apply(tag, null);
        // The tag has no switch value, so teams load as enabled.
        assertTrue(data.isTeamsEnabled());
        assertTrue(data.isOwner("A", owner) && data.isPromoted("A", coOwner));
        assertNull(data.getOwner("B"));

        data.setTeamsEnabled(false);
        // A save-and-load round trip keeps the switch off and keeps the roles.
        TeamRolesData again = TeamRolesData.FACTORY.deserializer().apply(data.save(new CompoundTag(), null), null);
        assertFalse(again.isTeamsEnabled());
        assertTrue(again.isOwner("A", owner) && again.isPromoted("A", coOwner));
    }
}
