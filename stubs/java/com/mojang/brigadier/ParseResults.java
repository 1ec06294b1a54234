// Stand-in for Brigadier: what parsing found (context, last node, error or null).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record ParseResults<S>(CommandContext<S> context, ArgumentBuilder<S, ?> node, CommandSyntaxException error) {
}
