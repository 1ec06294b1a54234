// Stand-in for Brigadier: a single-word string argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private static final StringArgumentType WORD = new StringArgumentType();

    private StringArgumentType() {}

    public static StringArgumentType word() { return WORD; }

    public static String getString(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        if (word.isEmpty()) throw new CommandSyntaxException("Expected a word");
        return word;
    }
}
