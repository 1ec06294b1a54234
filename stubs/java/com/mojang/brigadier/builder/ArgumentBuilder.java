// Stand-in for Brigadier: a command node and its builder; a literal has no argument type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;
    protected SuggestionProvider<S> suggestions;

    protected ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    /**
     * A second child with the same name is kept beside the first and child never reaches it;
     * Brigadier merges same-named children into one node.
     */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return self();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public List<ArgumentBuilder<S, ?>> getArguments() { return arguments; }
    public Command<S> getCommand() { return command; }

    /** The usable child taking word, literals first, or null; an argument's value goes into values. */
    public ArgumentBuilder<S, ?> child(String word, S source, Map<String, Object> values) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (child.type == null && child.name.equals(word) && child.requirement.test(source)) return child;
        }
        // Only the first usable argument child is tried and its parse error ends the walk;
        // Brigadier tries each argument sibling.
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (child.type != null && child.requirement.test(source)) {
                values.put(child.name, child.type.parse(word));
                return child;
            }
        }
        return null;
    }

    /** Adds what the usable children suggest; a literal, its name if that starts with the typed text. */
    public void suggestChildren(CommandContext<S> ctx, SuggestionsBuilder builder) {
        for (ArgumentBuilder<S, ?> child : arguments) {
            if (!child.requirement.test(ctx.getSource())) continue;
            if (child.suggestions != null) {
                child.suggestions.getSuggestions(ctx, builder);
            } else if (child.type == null && child.name.startsWith(builder.getRemaining())) {
                builder.suggest(child.name);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T self() { return (T) this; }
}
