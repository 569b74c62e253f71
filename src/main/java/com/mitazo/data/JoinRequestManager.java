/*
 * Keeps pending join requests keyed by team name in a static in-memory map, oldest first. Each
 * requester UUID has at most one request per team; asking again removes the old one and appends
 * the new one at the end. take pulls out a single request and returns null when none matches.
 */
package com.mitazo.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JoinRequestManager {

    public record JoinRequest(UUID requesterUuid, String requesterName) {}

    private static final Map<String, List<JoinRequest>> REQUESTS = new HashMap<>();

    private JoinRequestManager() {}

    public static void add(String teamName, JoinRequest request) {
        List<JoinRequest> list = REQUESTS.computeIfAbsent(teamName, k -> new ArrayList<>());
        list.removeIf(r -> r.requesterUuid().equals(request.requesterUuid()));
        list.add(request);
    }

    /**
     * Returns the stored list itself, so edits made through it change the pending requests. A team
     * with none gets an immutable empty list.
     */
    public static List<JoinRequest> get(String teamName) {
        return REQUESTS.getOrDefault(teamName, List.of());
    }

    public static boolean has(String teamName, UUID requesterUuid) {
        return get(teamName).stream().anyMatch(r -> r.requesterUuid().equals(requesterUuid));
    }

    public static JoinRequest take(String teamName, UUID requesterUuid) {
        List<JoinRequest> list = REQUESTS.get(teamName);
        if (list == null) return null;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).requesterUuid().equals(requesterUuid)) {
                return list.remove(i);
            }
        }
        return null;
    }

    /**
     * Moves the whole list to newName, replacing any list already stored under that name.
     */
    public static void renameTeam(String oldName, String newName) {
        List<JoinRequest> list = REQUESTS.remove(oldName);
        if (list != null) {
            REQUESTS.put(newName, list);
        }
    }

    public static void removeTeam(String teamName) {
        REQUESTS.remove(teamName);
    }
}
