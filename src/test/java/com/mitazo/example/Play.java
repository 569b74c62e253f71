package com.mitazo.example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: runs input lines through the example host and collects every output line. */
public final class Play {

    private final List<String> out = new ArrayList<>();
    private final ExampleHost host;

    public Play(Path world) {
        host = new ExampleHost(world, text -> out.addAll(Arrays.asList(text.split("\n"))));
    }

    /** The output of these lines alone. */
    public List<String> run(String... lines) {
        out.clear();
        for (String line : lines) host.run(line);
        return new ArrayList<>(out);
    }

    /** The output of these lines, one string. */
    public String text(String... lines) {
        return String.join("\n", run(lines));
    }
}
