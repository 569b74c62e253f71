// Stand-in for Minecraft's ServerPlayer, not the real class: a connected player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    private final MinecraftServer server;
    /** (host) The client at the other end of this player's connection. */
    public Minecraft client;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    public ServerLevel serverLevel() { return server.overworld(); }

    /** Reaches this player's chat. */
    public void sendSystemMessage(Component message) {
        server.chat(getScoreboardName(), message);
    }

    /** (host) This player as the source of a typed command: level 2 when an operator. */
    public CommandSourceStack createCommandSourceStack() {
        // Operators get level 2 here, while Minecraft takes the level from the ops list.
        return new CommandSourceStack(server, this, server.getPlayerList().isOp(getGameProfile()) ? 2 : 0, getScoreboardName());
    }
}
