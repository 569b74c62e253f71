// Stand-in for Brigadier's ArgumentBuilder, not the real class. The builders are also the nodes
// of the command tree that the dispatcher walks.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {

    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    protected abstract T getThis();

    public List<ArgumentBuilder<S, ?>> getChildren() { return children; }

    public Command<S> getCommand() { return command; }

    public boolean canUse(S source) { return requirement.test(source); }

    /** Whether the word fits this node; an argument's parsed value goes into the context. */
    public abstract boolean parse(String word, CommandContext<S> context) throws CommandSyntaxException;

    /**
     * Brigadier's ArgumentBuilder has neither parse nor listSuggestions; its built command nodes
     * do that work.
     */
    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
