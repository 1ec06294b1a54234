// Stand-in for Brigadier: a bounded integer argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record IntegerArgumentType(int min, int max) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int min) { return integer(min, Integer.MAX_VALUE); }
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        final int value;
        try {
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("'" + word + "' is not a whole number");
        }
        // Plain messages here; Brigadier throws its built-in integer too low and too high
        // exceptions.
        if (value < min) throw new CommandSyntaxException(value + " is below the least allowed, " + min);
        if (value > max) throw new CommandSyntaxException(value + " is above the most allowed, " + max);
        return value;
    }
}
