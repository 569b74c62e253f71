// Stand-in for Minecraft's ServerScoreboard, not the real class: the server's scoreboard, saved
// with the world (each team's prefix text and colour, friendly fire and members).
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;

/**
 * Sends no team changes to players, unlike Minecraft's ServerScoreboard, and Minecraft saves and
 * loads teams through a separate saved-data class rather than through save and load methods here.
 */
public class ServerScoreboard extends Scoreboard {

    /** (host) The teams as a tag, in creation order. */
    public CompoundTag save() {
        ListTag teams = new ListTag();
        for (PlayerTeam team : getPlayerTeams()) {
            CompoundTag tag = new CompoundTag();
            tag.putString("name", team.getName());
            tag.putString("prefix", team.getPlayerPrefix().getString());
            TextColor color = team.getPlayerPrefix().getStyle().getColor();
            tag.putString("color", color != null ? color.serialize() : "");
            tag.putBoolean("friendlyFire", team.isAllowFriendlyFire());
            ListTag players = new ListTag();
            team.getPlayers().forEach(p -> players.add(StringTag.valueOf(p)));
            tag.put("players", players);
            teams.add(tag);
        }
        CompoundTag root = new CompoundTag();
        root.put("teams", teams);
        return root;
    }

    /** (host) Reads back what save wrote; null reads as no teams. */
    public void load(CompoundTag root) {
        if (root == null) return;
        ListTag teams = root.getList("teams", Tag.TAG_COMPOUND);
        for (Tag entry : teams) {
            CompoundTag tag = (CompoundTag) entry;
            PlayerTeam team = addPlayerTeam(tag.getString("name"));
            MutableComponent prefix = Component.literal(tag.getString("prefix"));
            ChatFormatting color = ChatFormatting.getByName(tag.getString("color"));
            team.setPlayerPrefix(color != null ? prefix.withStyle(color) : prefix);
            team.setAllowFriendlyFire(tag.getBoolean("friendlyFire"));
            ListTag players = tag.getList("players", Tag.TAG_STRING);
            for (int i = 0; i < players.size(); i++) addPlayerToTeam(players.getString(i), team);
        }
    }
}
