// Stand-in for Brigadier's SuggestionProvider: the tab-completions of an argument.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.concurrent.CompletableFuture;

@FunctionalInterface
public interface SuggestionProvider<S> {
    CompletableFuture<List<String>> getSuggestions(CommandContext<S> context, SuggestionsBuilder builder);
}
