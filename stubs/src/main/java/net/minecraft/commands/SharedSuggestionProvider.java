// Stand-in for Minecraft 1.20.1: not the real class, only the members this mod uses.
package net.minecraft.commands;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface SharedSuggestionProvider {
    /** suggest: the names that start with what was typed. */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> names, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String name : names)
            if (name.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(name);
        return builder.buildFuture();
    }
}
