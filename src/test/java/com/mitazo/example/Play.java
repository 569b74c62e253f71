/*
 * Collects the host's output line by line so tests can compare or search it, and builds teams
 * through the same click steps a player would use.
 */
package com.mitazo.example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Test helper: runs input lines through the example host and collects every output line. */
public final class Play {

    private final List<String> out = new ArrayList<>();
    private final ExampleHost host;

    public Play(Path world) {
        // Multi-line screen text is split, so each drawn row is one entry.
        host = new ExampleHost(world, text -> out.addAll(Arrays.asList(text.split("\n"))));
    }

    /** The output of these lines alone. */
    public List<String> run(String... lines) {
        // Cleared first, so the result holds only these lines' output.
        out.clear();
        for (String line : lines) host.run(line);
        return new ArrayList<>(out);
    }

    /** Fails unless every expected line is in the output. */
    public static void has(List<String> out, String... expected) {
        for (String line : expected) assertTrue(out.contains(line), "no line '" + line + "' in:\n" + String.join("\n", out));
    }

    /** owner joins and creates a blue team; each member joins, is invited and accepts. Ends with owner's hub open. */
    public void team(String name, String owner, String... members) {
        // Picks Blue, then Create. The hub comes from Create, not from a separate /steams.
        run("join " + owner, owner + " /steams", owner + " click Create a Team", owner + " type " + name,
                owner + " click Blue", owner + " click Create");
        for (String member : members) {
            // "click Invite" takes the first Invite button, so the new member must be first in the
            // list, and "View Invites (1)" needs exactly one pending invite.
            run("join " + member, owner + " click Invite Player", owner + " click Invite",
                    member + " /steams", member + " click View Invites (1)", member + " click Accept", owner + " /steams");
        }
    }
}
