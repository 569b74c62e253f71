// Stand-in for Minecraft's ClientPacketListener, not the real class: a client's connection, and
// the player list it shows.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {

    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** (host) The player this connection stands for on the server. */
    public ServerPlayer getServerPlayer() { return serverPlayer; }

    /**
     * Builds fresh PlayerInfo objects from the server's list on each call, where Minecraft returns
     * the ones it keeps.
     */
    public Collection<PlayerInfo> getOnlinePlayers() {
        return serverPlayer.getServer().getPlayerList().getPlayers().stream()
                .map(p -> new PlayerInfo(p.getGameProfile())).toList();
    }

    /** The online player with that id, or null. */
    public PlayerInfo getPlayerInfo(UUID uuid) {
        ServerPlayer player = serverPlayer.getServer().getPlayerList().getPlayer(uuid);
        return player != null ? new PlayerInfo(player.getGameProfile()) : null;
    }
}
