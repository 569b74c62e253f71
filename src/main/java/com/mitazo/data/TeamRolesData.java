/*
 * Persists each team's owner UUID, each team's promoted member set, and a global teams-enabled
 * flag as world saved data under a single fixed name. get always resolves through the overworld's
 * data storage, so all dimensions share one instance, created empty by the factory when absent.
 * Each mutator calls setDirty, so the game writes the data through save on its next save pass, and
 * load rebuilds it from that tag. Team names are plain map keys, so callers must use renameTeam or
 * removeTeam to keep entries in step with the scoreboard.
 */
package com.mitazo.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent per-team metadata. The vanilla scoreboard only tracks membership, so
 * we store who owns each team and which members have been promoted.
 */
public class TeamRolesData extends SavedData {

    private static final String DATA_NAME = "mitazo_roles";

    private final Map<String, UUID> owners = new HashMap<>();
    private final Map<String, Set<UUID>> promoted = new HashMap<>();
    /**
     * Starts as true for new worlds. load also reads a missing key as true.
     */
    private boolean teamsEnabled = true;

    public boolean isTeamsEnabled() { return teamsEnabled; }

    public void setTeamsEnabled(boolean enabled) {
        this.teamsEnabled = enabled;
        this.setDirty();
    }

    /** No data fixer type is used for this data. */
    public static final SavedData.Factory<TeamRolesData> FACTORY =
            new SavedData.Factory<>(TeamRolesData::new, TeamRolesData::load, null);

    /**
     * Any ServerLevel passed in leads to the same overworld instance.
     */
    public static TeamRolesData get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public UUID getOwner(String team) { return owners.get(team); }

    public void setOwner(String team, UUID uuid) {
        owners.put(team, uuid);
        setDirty();
    }

    public boolean isOwner(String team, UUID uuid) {
        // A null uuid and a team with no recorded owner both give false.
        return uuid != null && uuid.equals(owners.get(team));
    }

    public boolean isPromoted(String team, UUID uuid) {
        return uuid != null && promoted.getOrDefault(team, Set.of()).contains(uuid);
    }

    /**
     * Even a removal creates an empty set for the team, and save then writes it as an empty list.
     */
    public void setPromoted(String team, UUID uuid, boolean value) {
        Set<UUID> set = promoted.computeIfAbsent(team, k -> new HashSet<>());
        if (value) set.add(uuid); else set.remove(uuid);
        setDirty();
    }

    /**
     * Entries already under newName are overwritten. The data is marked dirty even when nothing
     * was moved.
     */
    public void renameTeam(String oldName, String newName) {
        UUID owner = owners.remove(oldName);
        if (owner != null) owners.put(newName, owner);
        Set<UUID> promotedSet = promoted.remove(oldName);
        if (promotedSet != null) promoted.put(newName, promotedSet);
        setDirty();
    }

    public void removeTeam(String team) {
        owners.remove(team);
        promoted.remove(team);
        setDirty();
    }

    private static TeamRolesData load(CompoundTag tag, HolderLookup.Provider provider) {
        TeamRolesData data = new TeamRolesData();
        // A tag without "teamsEnabled" gives true, and one storing false gives false.
        data.teamsEnabled = !tag.contains("teamsEnabled") || tag.getBoolean("teamsEnabled");

        CompoundTag ownersTag = tag.getCompound("owners");
        for (String team : ownersTag.getAllKeys()) {
            // A malformed UUID string drops only that team's owner, not the whole load.
            try { data.owners.put(team, UUID.fromString(ownersTag.getString(team))); }
            catch (IllegalArgumentException ignored) {}
        }

        CompoundTag promotedTag = tag.getCompound("promoted");
        for (String team : promotedTag.getAllKeys()) {
            // Entries stored as a non-string tag type come back as an empty list, which gives that
            // team an empty set.
            ListTag list = promotedTag.getList(team, Tag.TAG_STRING);
            Set<UUID> set = new HashSet<>();
            for (int i = 0; i < list.size(); i++) {
                try { set.add(UUID.fromString(list.getString(i))); }
                catch (IllegalArgumentException ignored) {}
            }
            data.promoted.put(team, set);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        CompoundTag ownersTag = new CompoundTag();
        owners.forEach((team, uuid) -> ownersTag.putString(team, uuid.toString()));
        tag.put("owners", ownersTag);

        CompoundTag promotedTag = new CompoundTag();
        promoted.forEach((team, set) -> {
            ListTag list = new ListTag();
            set.forEach(uuid -> list.add(StringTag.valueOf(uuid.toString())));
            promotedTag.put(team, list);
        });
        tag.put("promoted", promotedTag);

        tag.putBoolean("teamsEnabled", teamsEnabled);
        return tag;
    }
}
