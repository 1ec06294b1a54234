// Stand-in for Brigadier: the command tree, parsing space-separated words, running and suggesting.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        final LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) throw parse.getError();
        final Command<S> command = parse.getNode().getCommand();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: '" + parse.getContext().getInput() + "'");
        return command.run(parse.getContext());
    }

    public ParseResults<S> parse(String input, S source) {
        final Map<String, Object> args = new LinkedHashMap<>();
        CommandNode<S> node = root;
        CommandSyntaxException error = null;
        int pos = 0;
        try {
            for (String word : input.isEmpty() ? new String[0] : input.split(" ", -1)) {
                node = step(node, word, input.substring(pos), pos, source, args);
                pos += word.length() + 1;
            }
        } catch (CommandSyntaxException e) {
            error = e;
        }
        return new ParseResults<>(new CommandContext<>(source, input, args), node, error);
    }

    /** The child of node that takes word (literals before arguments), storing an argument's value in args. */
    private CommandNode<S> step(CommandNode<S> node, String word, String rest, int pos, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        if (node.getChildren().isEmpty()) {
            throw new CommandSyntaxException("Expected end of command but found trailing data at position " + pos + ": '" + rest + "'");
        }
        CommandSyntaxException failure = null;
        for (int pass = 0; pass < 2; pass++) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode != (pass == 0) || !child.canUse(source)) continue;
                try {
                    final Object value = child.parse(word);
                    if (value == null) continue;
                    if (pass == 1) args.put(child.getName(), value);
                    return child;
                } catch (CommandSyntaxException e) {
                    if (failure == null) failure = e;
                }
            }
        }
        if (failure != null) throw failure;
        throw new CommandSyntaxException(node == root ? "Unknown command: '" + word + "'"
                : "Unknown or incorrect argument '" + word + "' at position " + pos);
    }

    /** Suggestions for the last (incomplete) word of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        final String input = parse.getContext().getInput();
        final int start = input.lastIndexOf(' ') + 1;
        final ParseResults<S> before = parse(input.substring(0, Math.max(0, start - 1)), parse.getContext().getSource());
        if (before.getError() != null) return Suggestions.empty();
        final List<Suggestion> all = new ArrayList<>();
        for (CommandNode<S> child : before.getNode().getChildren()) {
            if (!child.canUse(before.getContext().getSource())) continue;
            try {
                all.addAll(child.listSuggestions(before.getContext(), new SuggestionsBuilder(input, start)).join().getList());
            } catch (CommandSyntaxException ignored) {
                // a provider that fails offers nothing
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(all));
    }
}
