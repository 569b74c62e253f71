/*
 * Encodes network payloads with their stream codecs into a new buffer, decodes them from that same
 * buffer, and checks that every field comes back and that no bytes are left over. A third test
 * checks how TeamColorUtil reads a colour and its name from a styled prefix component. Each test
 * builds its own buffer, and decoding has to follow encoding on it.
 */
package com.mitazo.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mitazo.TeamColorUtil;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class CodecsTest {

    private static final UUID ALICE = UUID.fromString("00000000-0000-0001-0000-000000000002");
    private static final UUID BOB = new UUID(-1L, 42L);

    @Test
    void hubDataRoundTripsWithBannersMembersInvitesAndRequests() {
        // The lists pair a real banner with an empty one, and BOB is both a member and a join
        // requester, so one UUID travels in two lists.
        TeamHubDataPayload sent = new TeamHubDataPayload(true, true, "Red_Team", "blue", false, true,
                List.of(new TeamHubDataPayload.TeamBanner("Red_Team", new ItemStack(Items.RED_BANNER)),
                        new TeamHubDataPayload.TeamBanner("Empty", ItemStack.EMPTY)),
                List.of(new TeamHubDataPayload.MemberInfo(ALICE, "alice", true, false, true),
                        new TeamHubDataPayload.MemberInfo(BOB, "bob", false, true, false)),
                List.of(new TeamHubDataPayload.InviteInfo("Blue_Team", "carol")),
                List.of(new TeamHubDataPayload.JoinRequestInfo(BOB, "bob")));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        TeamHubDataPayload.STREAM_CODEC.encode(buf, sent);
        TeamHubDataPayload got = TeamHubDataPayload.STREAM_CODEC.decode(buf);

        // Nothing may remain unread: a field that the encoder writes but the decoder skips would
        // leave bytes here, even if the checked fields matched.
        assertFalse(buf.isReadable());
        assertEquals(List.of(true, true, "Red_Team", "blue", false, true),
                List.of(got.openScreen(), got.hasTeam(), got.teamName(), got.teamColor(), got.isOwner(), got.isPromoted()));
        assertEquals(Items.RED_BANNER, got.bannerFor("Red_Team").getItem());
        // ItemStack.EMPTY was sent as a banner, and its team name must still give an empty stack
        // after decoding.
        assertTrue(got.bannerFor("Empty").isEmpty());
        assertEquals(sent.members(), got.members());
        assertEquals(sent.invites(), got.invites());
        assertEquals(sent.joinRequests(), got.joinRequests());
    }

    @Test
    void uuidAndFlagPayloadRoundTrips() {
        // Both flag values are tried, since a flag the codec dropped or fixed would still pass for
        // one of them.
        for (boolean flag : new boolean[] {true, false}) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            PromotePayload.STREAM_CODEC.encode(buf, new PromotePayload(BOB, flag));
            assertEquals(new PromotePayload(BOB, flag), PromotePayload.STREAM_CODEC.decode(buf));
            assertFalse(buf.isReadable());
        }
    }

    @Test
    void teamColorIsReadBackFromThePrefix() {
        Component blue = Component.literal("[Blue] ").withStyle(ChatFormatting.BLUE);
        assertEquals(ChatFormatting.BLUE, TeamColorUtil.extractColor(blue));
        assertEquals("blue", TeamColorUtil.extractColorName(blue));
        // BOLD is a format, not a colour, so no colour is found and WHITE is the expected
        // fallback; an empty component likewise gives "white".
        Component plain = Component.literal("[Plain] ").withStyle(ChatFormatting.BOLD);
        assertEquals(ChatFormatting.WHITE, TeamColorUtil.extractColor(plain));
        assertEquals("white", TeamColorUtil.extractColorName(Component.empty()));
    }
}
