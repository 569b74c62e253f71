// Stand-in for Minecraft's client class, not the real one: one instance per connected player,
// holding its player, level, open screen and connection. getInstance() is the client acting now.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {

    /** The GUI size a screen is laid out for. */
    private static final int GUI_WIDTH = 427;
    private static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final ClientPacketListener connection;

    /** (host) A client connected to the server as that player. */
    public Minecraft(ServerPlayer serverPlayer) {
        this.connection = new ClientPacketListener(serverPlayer);
        this.player = new LocalPlayer(serverPlayer.getGameProfile());
        this.level = new ClientLevel(serverPlayer.getServer().getScoreboard());
    }

    public static Minecraft getInstance() { return instance; }

    /** (host) Runs the action with that client as the current one. */
    public static void actAs(Minecraft client, Runnable action) {
        Minecraft previous = instance;
        instance = client;
        try {
            action.run();
        } finally {
            instance = previous;
        }
    }

    public ClientPacketListener getConnection() { return connection; }

    /** Opens the screen, laid out at the GUI size, or closes the open one with null. */
    public void setScreen(Screen screen) {
        // The old screen gets no removed() call, and null only clears the field; Minecraft calls
        // removed() and may open the title or death screen instead.
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
