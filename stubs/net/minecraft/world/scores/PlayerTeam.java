// Stand-in for Minecraft's PlayerTeam, not the real class: a team's members, prefix and
// friendly-fire setting.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;

import net.minecraft.network.chat.Component;

public class PlayerTeam {

    private final String name;
    private final Collection<String> players = new LinkedHashSet<>();
    private Component playerPrefix = Component.empty();
    private boolean allowFriendlyFire = true;

    /**
     * Takes no scoreboard, unlike Minecraft's PlayerTeam, whose setters report each change to its
     * scoreboard.
     */
    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    /** The live set of member names, in the order they joined. */
    public Collection<String> getPlayers() { return players; }

    public Component getPlayerPrefix() { return playerPrefix; }

    public void setPlayerPrefix(Component prefix) {
        this.playerPrefix = prefix;
    }

    public boolean isAllowFriendlyFire() { return allowFriendlyFire; }

    public void setAllowFriendlyFire(boolean allow) {
        this.allowFriendlyFire = allow;
    }
}
