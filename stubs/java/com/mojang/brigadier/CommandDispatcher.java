// Stand-in for Brigadier: the command tree; parses space-separated words, runs and suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns nothing here; Brigadier's register returns the built literal node.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        final ParseResults<S> parse = parse(input, source);
        if (parse.error() != null) throw parse.error();
        if (parse.node().getCommand() == null) throw new CommandSyntaxException("'" + input + "' is not a whole command");
        return parse.node().getCommand().run(parse.context());
    }

    public ParseResults<S> parse(String input, S source) {
        final Map<String, Object> values = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        CommandSyntaxException error = null;
        int position = 0;
        try {
            for (String word : input.isEmpty() ? new String[0] : input.split(" ", -1)) {
                final ArgumentBuilder<S, ?> next = node.child(word, source, values);
                if (next == null) {
                    throw new CommandSyntaxException(node == root ? "No command is named '" + word + "'"
                            : node.getArguments().isEmpty() ? "Nothing more goes after position " + position
                                    + ": '" + input.substring(position) + "'"
                            : "'" + word + "' does not fit at position " + position);
                }
                node = next;
                position += word.length() + 1;
            }
        } catch (CommandSyntaxException e) {
            error = e;
        }
        return new ParseResults<>(new CommandContext<>(source, input, values), node, error);
    }

    /** Suggestions for the last word from the children of the node before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        final String input = parse.context().getInput();
        final int start = input.lastIndexOf(' ') + 1;
        final ParseResults<S> before = parse(input.substring(0, start).trim(), parse.context().getSource());
        final SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        if (before.error() == null) before.node().suggestChildren(before.context(), builder);
        return builder.buildFuture();
    }
}
