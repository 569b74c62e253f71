// Stand-in for Brigadier's CommandDispatcher, not the real class. It parses a line word by word
// down the registered tree, skipping nodes whose requirement the source fails, and lists the
// completions of a partial line.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns nothing here; Brigadier's register returns the built command node.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /** (host) Runs a command line given without its slash; a line that does not parse throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        ArgumentBuilder<S, ?> node = root;
        for (String word : input.trim().split(" +")) {
            node = next(node, word, context);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** (host) The completions of the last word of a partial line given without its slash. */
    public List<String> getCompletionSuggestions(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S, ?> node = root;
        try {
            for (int i = 0; i < words.length - 1; i++) {
                node = next(node, words[i], context);
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (child.canUse(source)) child.listSuggestions(context, builder);
        }
        return builder.build().getList();
    }

    private ArgumentBuilder<S, ?> next(ArgumentBuilder<S, ?> node, String word, CommandContext<S> context)
            throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.canUse(context.getSource())) continue;
            try {
                // The first child that parses wins, in registration order; Brigadier instead tries
                // a matching literal child before any argument children.
                if (child.parse(word, context)) return child;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
    }
}
