/*
 * Keeps pending team invites keyed by the invited player's UUID in a static in-memory map. Each
 * player holds at most one invite per team, and a newer invite from the same team replaces the
 * older one at the end of the list. take removes and returns a single invite, while has and get
 * only read.
 */
package com.mitazo.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class InviteManager {

    public record PendingInvite(String teamName, String inviterName) {}

    private static final Map<UUID, List<PendingInvite>> INVITES = new HashMap<>();

    private InviteManager() {}

    /**
     * Records are immutable, so each matching entry is replaced in its slot rather than edited.
     */
    public static void renameTeam(String oldName, String newName) {
        for (List<PendingInvite> list : INVITES.values()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).teamName().equals(oldName)) {
                    list.set(i, new PendingInvite(newName, list.get(i).inviterName()));
                }
            }
        }
    }

    public static void add(UUID target, PendingInvite invite) {
        List<PendingInvite> list = INVITES.computeIfAbsent(target, k -> new ArrayList<>());
        list.removeIf(i -> i.teamName().equals(invite.teamName()));
        list.add(invite);
    }

    /**
     * Returns the stored list itself, so changes made through it alter the saved invites. A player
     * with no invites gets an immutable empty list.
     */
    public static List<PendingInvite> get(UUID target) {
        return INVITES.getOrDefault(target, List.of());
    }

    public static boolean has(UUID target, String teamName) {
        return get(target).stream().anyMatch(i -> i.teamName().equals(teamName));
    }

    /**
     * Returns null when nothing matches. A list left empty stays in the map.
     */
    public static PendingInvite take(UUID target, String teamName) {
        List<PendingInvite> list = INVITES.get(target);
        if (list == null) return null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).teamName().equals(teamName)) {
                return list.remove(i);
            }
        }
        return null;
    }
}
