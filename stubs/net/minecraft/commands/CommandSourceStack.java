// Stand-in for Minecraft's CommandSourceStack, not the real class: who runs a command, with what
// permission level, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {

    private final MinecraftServer server;
    private final Entity entity;
    private final int permissionLevel;
    private final String name;

    /** (host) entity is null for the server console. */
    public CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel, String name) {
        this.server = server;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    public MinecraftServer getServer() { return server; }

    public Entity getEntity() { return entity; }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public void sendFailure(Component message) {
        // Sent as it is, unlike Minecraft, which colours failures red.
        tell(message);
    }

    /** With allowLogging the feedback is also relayed to the other online operators. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        tell(text);
        if (!allowLogging) return;
        // No game rule is checked and the relay is plain text, unlike Minecraft's grey italic
        // admin message.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player != entity && server.getPlayerList().isOp(player.getGameProfile())) {
                player.sendSystemMessage(Component.literal("[" + name + ": " + text.getString() + "]"));
            }
        }
    }

    private void tell(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else server.sendSystemMessage(message);
    }
}
