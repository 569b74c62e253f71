/*
 * Runs input lines through the host and checks the exact output: the hub that /steams or the Y key
 * opens, and the console being refused.
 */
package com.mitazo.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExampleHostTest {

    private static final List<String> HUB = List.of(
            "--- alice: Teams ---",
            "Teams",
            "You're not on a team yet.",
            "[Create a Team]",
            "[All Teams] [Close]");

    @Test
    void steamsOpensTheHubAndIsRefusedToTheConsole(@TempDir Path world) {
        Play play = new Play(world);
        play.run("join alice");
        assertEquals(HUB, play.run("alice /steams"));
        // Only a chat line is printed; the console has no screen to open.
        assertEquals(List.of("[console] Only players can use this."), play.run("console /steams"));
    }

    @Test
    void yKeyOpensTheHub(@TempDir Path world) {
        Play play = new Play(world);
        play.run("join alice");
        assertEquals(HUB, play.run("alice key Y"));
    }
}
