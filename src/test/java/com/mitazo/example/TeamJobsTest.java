/*
 * Plays each team job from the outside by typing host input lines through Play and searching the
 * printed chat and screens for expected lines. Play.team sets up most tests, and admin jobs first
 * op alice. Each test gets a fresh world folder and host.
 */
package com.mitazo.example;

import static com.mitazo.example.Play.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Jobs 3 to 22 of JOBS.md, each through the example host's line handling. The mod keeps invites,
 * join requests and banners in memory for the whole process, so each test has its own team names
 * and an invite left unanswered goes to a player no other test uses.
 */
class TeamJobsTest {

    private Play play;

    @BeforeEach
    void start(@TempDir Path world) {
        play = new Play(world);
    }

    @Test
    void createTeam() {
        play.run("join alice", "alice /steams");
        // "[> Red]" marks the colour picked before any click.
        has(play.run("alice click Create a Team"), "--- alice: Create a Team ---", "<box> ",
                "[Black] [Dark blue] [Dark green] [Dark aqua]", "[> Red] [Light purple] [Yellow] [White]", "[Create] [Back]");
        // The space makes the name invalid, so the team is not created.
        has(play.run("alice type Red Team", "alice click Create"),
                "[alice] Team names must be 1-16 characters: letters, numbers, underscore only.");
        // With Blue picked, the new hub shows a light blue banner item.
        has(play.run("alice click Create a Team", "alice type Red_Team", "alice click Blue", "alice click Create"),
                "[alice] Created team [Red_Team] — you're the owner.", "<item light_blue_banner>", "[Red_Team]",
                "1 member", "alice [Owner]");
    }

    @Test
    void seeAllTeams() {
        play.run("join carol", "carol /steams");
        has(play.run("carol click All Teams"), "--- carol: All Teams ---", "No teams have been created yet.", "[Back]");
        has(play.run("carol click Back"), "--- carol: Teams ---");
        play.run("leave carol");
        play.team("Team4", "alice", "bob");
        // bob has left, so the list shows one of two members online.
        play.run("leave bob", "join carol", "carol /steams");
        has(play.run("carol click All Teams"), "<item light_blue_banner>", "[Team4]", "1/2 online", "[Request to Join]");
    }

    @Test
    void askToJoin() {
        play.team("Team5", "alice");
        play.run("join carol", "carol /steams", "carol click All Teams");
        // After the request the button reads Requested and is drawn inactive, and alice gets the
        // request in chat.
        has(play.run("carol click Request to Join"), "[carol] Request to join [Team5] sent.", "[Requested] (inactive)",
                "[alice] ----- Join Request -----", "carol wants to join your team.");
        has(play.run("carol click Back", "carol click All Teams", "carol click Request to Join"),
                "[carol] You already requested to join that team.");
    }

    @Test
    void answerJoinRequests() {
        play.team("Team6", "alice");
        play.run("join carol", "join dave", "carol /steams", "carol click All Teams", "carol click Request to Join",
                "dave /steams", "dave click All Teams", "dave click Request to Join");
        has(play.run("alice click Join Requests (2)"), "--- alice: Join Requests ---", "carol", "dave");
        // Approve takes the first row, carol, and the team reaches 2 members.
        has(play.run("alice click Approve"), "[carol] Your request to join [Team6] was approved!", "2 members");
        has(play.run("alice click Join Requests (1)", "alice click Deny"), "[dave] Your request to join [Team6] was declined.");
    }

    @Test
    void invitePlayer() {
        play.team("Team7", "alice");
        play.run("join erin");
        has(play.run("alice click Invite Player"), "--- alice: Invite a Player ---", "[Invite]", "erin");
        has(play.run("alice click Invite"), "[alice] Invite sent to erin.", "[erin] ----- Team Invite -----",
                "alice invited you to join [Team7] ", "[Invited] (inactive)");
        has(play.run("alice click Back", "alice click Invite Player", "alice click Invite"), "[alice] You already invited them.");
    }

    @Test
    void answerInvites() {
        play.team("Team8", "alice");
        play.team("Team8b", "dave");
        // After bob's invite his button is no longer "Invite", so "Invite 1" reaches carol; dave's
        // "Invite 2" also picks carol, who then has two invites.
        play.run("join bob", "join carol", "alice click Invite Player", "alice click Invite", "alice click Invite 1",
                "dave click Invite Player", "dave click Invite 2");
        has(play.run("bob /steams"), "You have 1 pending team invite!", "[View Invites (1)]");
        has(play.run("bob click View Invites (1)", "bob click Decline"), "[bob] Invite declined.");
        play.run("carol /steams", "carol click View Invites (2)");
        has(play.run("carol click Accept"), "[carol] Joined [Team8] ", "2 members");
        // Accepting the second invite fails because carol already joined Team8.
        has(play.run("carol click View Invites (1)", "carol click Accept"), "[carol] Leave your current team first.");
    }

    @Test
    void promoteAndDemote() {
        play.team("Team9", "alice", "bob");
        has(play.run("alice click Promote"), "[bob] You were promoted to co-owner.", "bob [Co-Owner]", "[Demote] [Owner] [Kick]");
        has(play.run("alice click Demote"), "[bob] You were demoted to member.", "bob", "[Promote] [Owner] [Kick]");
    }

    @Test
    void transferOwnership() {
        play.team("Team10", "alice", "bob");
        has(play.run("alice click Owner"), "[alice] Ownership transferred to bob.", "[bob] You are now the owner of [Team10] ",
                "alice [Co-Owner]", "bob [Owner]");
    }

    @Test
    void kickOnlineAndOfflineMembers() {
        play.team("Team11", "alice", "bob", "carol");
        play.run("leave bob");
        // bob is offline and still kicked; his Kick button comes first.
        has(play.run("alice click Kick"), "[alice] Kicked bob from the team.", "2 members");
        has(play.run("alice click Kick"), "[alice] Kicked carol from the team.", "[carol] You were kicked from [Team11].", "1 member");
    }

    @Test
    void leaveTeam() {
        play.team("Team12", "alice", "bob", "carol");
        // "Promote 2" promotes carol, on the second member row.
        play.run("alice click Promote 2");
        has(play.run("alice click Leave Team"), "--- alice: Leave [Team12]? ---", "[Yes, leave] [Cancel]");
        has(play.run("alice click Cancel"), "--- alice: Teams ---", "3 members");
        // Co-owner carol takes ownership ahead of bob.
        has(play.run("alice click Leave Team", "alice click Yes, leave"), "[carol] You are now the owner of [Team12] ",
                "You're not on a team yet.", "carol [Owner]");
        // Once the last member leaves, no team remains.
        play.run("bob /steams", "bob click Leave Team", "bob click Yes, leave", "carol click Leave Team", "carol click Yes, leave");
        has(play.run("carol click All Teams"), "No teams have been created yet.");
    }

    @Test
    void deleteTeam() {
        play.team("Team13", "alice", "bob");
        has(play.run("alice click Delete Team"), "--- alice: Delete [Team13]? ---", "[Yes, delete it] [Cancel]");
        has(play.run("alice click Yes, delete it"), "[alice] Your team [Team13] was deleted by the owner.",
                "[bob] Your team [Team13] was deleted by the owner.", "You're not on a team yet.");
    }

    @Test
    void setTeamBanner() {
        play.team("Team14", "alice", "bob");
        has(play.run("alice hold air", "alice click Set Team Banner"), "[alice] Hold a banner in your main hand first, then try again.");
        List<String> out = play.run("alice hold red_banner", "alice click Set Team Banner");
        has(out, "[alice] Team banner updated!", "--- bob: Teams ---", "<item red_banner>", "2 members · custom banner set");
        // The default light blue banner is no longer drawn anywhere.
        assertFalse(out.contains("<item light_blue_banner>"));
    }

    @Test
    void switchTeamsOffAndOn() {
        play.team("Team15", "alice", "bob");
        play.run("op alice");
        // A non-operator does not get the toggle branch.
        has(play.run("bob /steams toggle"), "[bob] Unknown or incomplete command at 'toggle'");
        has(play.run("alice /steams toggle"), "[alice] Teams have been disabled.", "[bob] Teams have been disabled.");
        // assertEquals shows that neither /steams nor the Y key opens a screen while teams are
        // off.
        assertEquals(List.of("[bob] Teams are currently disabled on this server.",
                "[bob] Teams are currently disabled on this server."), play.run("bob /steams", "bob key Y"));
        // A hub already open still refuses its buttons.
        has(play.run("alice click Set Team Banner"), "[alice] Teams are currently disabled on this server.");
        has(play.run("alice /steams toggle", "bob /steams"), "[bob] Teams have been enabled.", "--- bob: Teams ---");
    }

    @Test
    void adminRename() {
        play.team("Red16", "alice", "bob");
        play.team("Taken16", "carol");
        play.run("op alice");
        has(play.run("alice /steams admin rename Red16 Crimson16"), "[alice] Renamed [Red16] to [Crimson16] ",
                "[bob] An admin renamed your team to [Crimson16] ", "[Crimson16]", "alice [Owner]", "bob");
        has(play.run("alice /steams admin rename Nope Other"), "[alice] No team named 'Nope'.");
        has(play.run("alice /steams admin rename Crimson16 Bad-Name"),
                "[alice] Team names must be 1-16 characters: letters, numbers, underscore only.");
        has(play.run("alice /steams admin rename Crimson16 Taken16"), "[alice] A team named 'Taken16' already exists.");
    }

    @Test
    void adminRecolor() {
        play.team("Team17", "alice", "bob");
        play.run("op alice");
        has(play.run("alice /steams admin color Team17 gold"), "[alice] Recolored [Team17] ",
                "[bob] An admin changed your team color: [Team17] ", "<item orange_banner>");
        // reset is a ChatFormatting value but not a colour, so it is refused.
        has(play.run("alice /steams admin color Team17 reset"), "[alice] 'reset' isn't a color.");
    }

    @Test
    void adminDelete() {
        play.team("Team18", "alice", "bob");
        play.run("op alice");
        has(play.run("alice /steams admin delete Team18"), "[bob] Your team [Team18] was deleted by an admin.",
                "[alice] Deleted team [Team18].");
    }

    @Test
    void adminJoin() {
        play.team("Team19", "alice", "bob");
        play.team("Other19", "carol");
        play.run("op alice");
        // alice leaves Team19 to join, so bob becomes its owner.
        has(play.run("alice /steams admin join Other19"), "[bob] You are now the owner of [Team19] ", "[alice] Joined [Other19] ",
                "2 members", "carol [Owner]", "alice");
    }

    @Test
    void tabCompletesTeamNames() {
        play.team("Red_Team", "alice");
        play.team("Blue_Team", "bob");
        play.run("op alice");
        assertEquals(List.of("tab: Red_Team"), play.run("alice tab /steams admin delete R"));
        assertEquals(List.of("tab: toggle admin"), play.run("alice tab /steams "));
        // bob is not an operator, so nothing is suggested.
        assertEquals(List.of("tab:"), play.run("bob tab /steams "));
    }

    @Test
    void rolesAndSwitchSurviveRestart() {
        play.team("Team21", "alice", "bob", "carol");
        play.run("op alice", "alice click Promote", "alice /steams toggle");
        // After restart the screens are closed and the off switch is still saved.
        has(play.run("restart", "bob /steams"), "--- alice: no screen ---", "[bob] Teams are currently disabled on this server.");
        has(play.run("alice /steams toggle", "alice /steams"), "alice [Owner]", "bob [Co-Owner]", "carol");
    }

    @Test
    void close() {
        play.run("join alice", "alice /steams");
        // Close leaves no screen open.
        assertEquals(List.of("--- alice: no screen ---"), play.run("alice click Close"));
    }
}
