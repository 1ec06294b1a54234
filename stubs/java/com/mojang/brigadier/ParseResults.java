// Stand-in for Brigadier: what parsing an input found (context, last matched node, first error).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public final class ParseResults<S> {
    private final CommandContext<S> context;
    private final CommandNode<S> node;
    private final CommandSyntaxException error;

    public ParseResults(CommandContext<S> context, CommandNode<S> node, CommandSyntaxException error) {
        this.context = context;
        this.node = node;
        this.error = error;
    }

    public CommandContext<S> getContext() { return context; }
    public CommandNode<S> getNode() { return node; }
    /** The parse error, or null if every word matched. */
    public CommandSyntaxException getError() { return error; }
}
