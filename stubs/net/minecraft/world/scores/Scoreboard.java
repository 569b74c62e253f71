// Stand-in for Minecraft's Scoreboard, not the real class: teams by name, each name on one team
// at most.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {

    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

    public PlayerTeam getPlayerTeam(String name) { return teams.get(name); }

    public Collection<PlayerTeam> getPlayerTeams() { return teams.values(); }

    public PlayerTeam getPlayersTeam(String player) { return teamsByPlayer.get(player); }

    /** A taken name throws. */
    public PlayerTeam addPlayerTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is taken");
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    public void removePlayerTeam(PlayerTeam team) {
        teams.remove(team.getName());
        // Tells no one of the removal, unlike Minecraft, which calls the scoreboard's team-removed
        // hook.
        team.getPlayers().forEach(teamsByPlayer::remove);
    }

    /** Moves the name from the team it is on, if any. */
    public boolean addPlayerToTeam(String player, PlayerTeam team) {
        PlayerTeam current = getPlayersTeam(player);
        if (current != null) removePlayerFromTeam(player, current);
        teamsByPlayer.put(player, team);
        return team.getPlayers().add(player);
    }

    /** Throws when the name is not on that team. */
    public void removePlayerFromTeam(String player, PlayerTeam team) {
        if (getPlayersTeam(player) != team) {
            throw new IllegalStateException(player + " is not on team '" + team.getName() + "'");
        }
        teamsByPlayer.remove(player);
        team.getPlayers().remove(player);
    }
}
