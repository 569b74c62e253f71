// Stand-in for Minecraft's MinecraftServer, not the real class: a server on a world folder, with
// its scoreboard, players, profile cache, saved data and commands. Nothing runs on its own: the
// host drives it, on one thread.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.scores.ServerScoreboard;

public class MinecraftServer {

    private final Path world;
    private final Consumer<String> chat;
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final PlayerList playerList = new PlayerList(this);
    private final GameProfileCache profileCache;
    private final ServerLevel overworld;
    private final Commands commands = new Commands();

    /** (host) Starts on the world folder, reading what was saved there; chat gets every line a player or the console is told. */
    public MinecraftServer(Path world, Consumer<String> chat) {
        this.world = world;
        this.chat = chat;
        this.profileCache = new GameProfileCache(world.resolve("usercache.dat"));
        this.overworld = new ServerLevel(this, new DimensionDataStorage(world.resolve("data")));
        scoreboard.load(NbtIo.read(world.resolve("scoreboard.dat")));
    }

    public ServerScoreboard getScoreboard() { return scoreboard; }

    public PlayerList getPlayerList() { return playerList; }

    public GameProfileCache getProfileCache() { return profileCache; }

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    public CommandSourceStack createCommandSourceStack() {
        // Named console, where Minecraft names its server source Server.
        return new CommandSourceStack(this, null, 4, "console");
    }

    /** The console's own messages. */
    public void sendSystemMessage(Component message) {
        chat("console", message);
    }

    /** (host) A line of NAME's chat. */
    public void chat(String name, Component message) {
        chat.accept("[" + name + "] " + message.getString());
    }

    /** (host) Writes the scoreboard, the dirty saved data and the profile cache to the world folder. */
    public void saveEverything() {
        NbtIo.write(scoreboard.save(), world.resolve("scoreboard.dat"));
        overworld.getDataStorage().save();
        profileCache.save();
    }
}
