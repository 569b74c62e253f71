// Stand-in for Minecraft's ClientLevel, not the real class: the client sees the server's
// scoreboard, as it is in-process.
package net.minecraft.client.multiplayer;

import net.minecraft.world.scores.Scoreboard;

public class ClientLevel {

    private final Scoreboard scoreboard;

    public ClientLevel(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    public Scoreboard getScoreboard() { return scoreboard; }
}
