// Stand-in for Minecraft's SharedSuggestionProvider, not the real interface.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {

    /** Suggests each candidate that starts with what is typed, in any case. */
    static CompletableFuture<Suggestions> suggest(Stream<String> candidates, SuggestionsBuilder builder) {
        // Matches only at the start, unlike Minecraft, which also matches after an underscore.
        candidates.filter(c -> c.toLowerCase().startsWith(builder.getRemainingLowerCase())).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
