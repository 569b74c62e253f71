/*
 * Carries a snapshot of a player's team state from server to client: the team's name and color,
 * the viewer's owner and promoted flags, and four lists of banners, members, pending invites and
 * join requests. The hand-written stream codec writes the fields in a fixed order and decode reads
 * them back in that same order, so a field added or moved must change both methods together. On
 * receipt, handle passes the payload to the client packet handler on the main thread.
 */
package com.mitazo.network;

import com.mitazo.client.ClientPacketHandler;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server -> client: team hub data.
 */
public record TeamHubDataPayload(
        boolean openScreen,
        boolean hasTeam,
        String teamName,
        String teamColor,
        boolean isOwner,
        boolean isPromoted,
        List<TeamBanner> banners,
        List<MemberInfo> members,
        List<InviteInfo> invites,
        List<JoinRequestInfo> joinRequests) implements CustomPacketPayload {

    /**
     * One row of the member list; owner, promoted and online each travel as a separate long flag.
     */
    public record MemberInfo(UUID uuid, String name, boolean owner, boolean promoted, boolean online) {
    }

    /** A team banner (team name paired with its serialized banner ItemStack). */
    public record TeamBanner(String teamName, ItemStack banner) {
    }

    /**
     * A pending invitation, named by team and by the player who sent it.
     */
    public record InviteInfo(String teamName, String inviterName) {
    }

    /**
     * A join request, keyed by the requester's UUID with the display name sent alongside it.
     */
    public record JoinRequestInfo(UUID requesterUuid, String requesterName) {
    }

    /** The banner carried for the given team, or {@link ItemStack#EMPTY} if none. */
    public ItemStack bannerFor(String teamName) {
        // Linear scan in list order, so if two entries share a team name the first one wins; a
        // team with no entry falls through to EMPTY.
        for (TeamBanner tb : banners) {
            if (tb.teamName().equals(teamName)) {
                return tb.banner();
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * Identifier returned by type(), built from the mitazo namespace and the team_hub_data path.
     */
    public static final CustomPacketPayload.Type<TeamHubDataPayload> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("mitazo", "team_hub_data"));

    // Encoded by hand; flags and list sizes are written as longs.
    public static final StreamCodec<ByteBuf, TeamHubDataPayload> STREAM_CODEC = new StreamCodec<ByteBuf, TeamHubDataPayload>() {
        // Reads in exactly the order encode writes: two flags, the two strings, two more flags,
        // then each list as a long count followed by that many entries.
        @Override
        public TeamHubDataPayload decode(ByteBuf buf) {
            // Any nonzero long reads as true, though encode only ever writes 1 or 0.
            boolean openScreen = buf.readLong() != 0L;
            boolean hasTeam = buf.readLong() != 0L;
            String teamName = ByteBufCodecs.STRING_UTF8.decode(buf);
            String teamColor = ByteBufCodecs.STRING_UTF8.decode(buf);
            boolean isOwner = buf.readLong() != 0L;
            boolean isPromoted = buf.readLong() != 0L;
            // The count is read as a long and drives the loop directly; a count of 0 yields an
            // empty list.
            long bannerCount = buf.readLong();
            List<TeamBanner> banners = new ArrayList<>();
            for (long i = 0; i < bannerCount; i++) {
                String bTeam = ByteBufCodecs.STRING_UTF8.decode(buf);
                // Item stacks need registry access, so the incoming buffer must be a
                // RegistryFriendlyByteBuf at runtime even though the codec is typed on plain
                // ByteBuf; the optional codec also accepts an empty stack.
                ItemStack bStack = ItemStack.OPTIONAL_STREAM_CODEC.decode((RegistryFriendlyByteBuf) buf);
                banners.add(new TeamBanner(bTeam, bStack));
            }
            long memberCount = buf.readLong();
            List<MemberInfo> members = new ArrayList<>();
            for (long i = 0; i < memberCount; i++) {
                // Each member is a UUID, a name and three flag longs, matching the encode loop
                // field for field.
                UUID uuid = NetCodecs.UUID_CODEC.decode(buf);
                String name = ByteBufCodecs.STRING_UTF8.decode(buf);
                boolean owner = buf.readLong() != 0L;
                boolean promoted = buf.readLong() != 0L;
                boolean online = buf.readLong() != 0L;
                members.add(new MemberInfo(uuid, name, owner, promoted, online));
            }
            long inviteCount = buf.readLong();
            List<InviteInfo> invites = new ArrayList<>();
            for (long i = 0; i < inviteCount; i++) {
                String tName = ByteBufCodecs.STRING_UTF8.decode(buf);
                String iName = ByteBufCodecs.STRING_UTF8.decode(buf);
                invites.add(new InviteInfo(tName, iName));
            }
            long requestCount = buf.readLong();
            List<JoinRequestInfo> joinRequests = new ArrayList<>();
            for (long i = 0; i < requestCount; i++) {
                UUID uuid = NetCodecs.UUID_CODEC.decode(buf);
                String name = ByteBufCodecs.STRING_UTF8.decode(buf);
                joinRequests.add(new JoinRequestInfo(uuid, name));
            }
            return new TeamHubDataPayload(openScreen, hasTeam, teamName, teamColor, isOwner, isPromoted,
                    banners, members, invites, joinRequests);
        }

        @Override
        public void encode(ByteBuf buf, TeamHubDataPayload value) {
            // Each boolean takes eight bytes here: true becomes 1 and false becomes 0.
            buf.writeLong(value.openScreen ? 1L : 0L);
            buf.writeLong(value.hasTeam ? 1L : 0L);
            ByteBufCodecs.STRING_UTF8.encode(buf, value.teamName);
            ByteBufCodecs.STRING_UTF8.encode(buf, value.teamColor);
            buf.writeLong(value.isOwner ? 1L : 0L);
            buf.writeLong(value.isPromoted ? 1L : 0L);
            // Each list size is written before its entries so decode knows how many to read; an
            // empty list writes just a 0.
            buf.writeLong(value.banners.size());
            for (TeamBanner tb : value.banners) {
                ByteBufCodecs.STRING_UTF8.encode(buf, tb.teamName());
                // Empty banner stacks can be sent because the optional codec is used; this needs
                // the same RegistryFriendlyByteBuf as decode.
                ItemStack.OPTIONAL_STREAM_CODEC.encode((RegistryFriendlyByteBuf) buf, tb.banner());
            }
            buf.writeLong(value.members.size());
            for (MemberInfo m : value.members) {
                NetCodecs.UUID_CODEC.encode(buf, m.uuid());
                ByteBufCodecs.STRING_UTF8.encode(buf, m.name());
                buf.writeLong(m.owner() ? 1L : 0L);
                buf.writeLong(m.promoted() ? 1L : 0L);
                buf.writeLong(m.online() ? 1L : 0L);
            }
            buf.writeLong(value.invites.size());
            for (InviteInfo inv : value.invites) {
                ByteBufCodecs.STRING_UTF8.encode(buf, inv.teamName());
                ByteBufCodecs.STRING_UTF8.encode(buf, inv.inviterName());
            }
            buf.writeLong(value.joinRequests.size());
            for (JoinRequestInfo jr : value.joinRequests) {
                NetCodecs.UUID_CODEC.encode(buf, jr.requesterUuid());
                ByteBufCodecs.STRING_UTF8.encode(buf, jr.requesterName());
            }
        }
    };

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(TeamHubDataPayload payload, IPayloadContext context) {
        // enqueueWork moves the client handler off the network thread onto the main thread.
        context.enqueueWork(() -> ClientPacketHandler.onHubData(payload));
    }
}
