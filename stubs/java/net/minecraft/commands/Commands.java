// Stand-in for Minecraft 1.21.1: the command dispatcher, with the host's own time, tick, kill and stop.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Unlike Minecraft's full command set, this stub registers only time set, tick sprint, kill and
 * stop: time takes bare ticks with no unit suffix, tick sprint runs every tick synchronously
 * inside the command, and kill takes one online player's name instead of an entity selector.
 */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(literal("time").requires(s -> s.hasPermission(2))
                .then(literal("set").then(argument("ticks", IntegerArgumentType.integer(0)).executes(ctx -> {
                    int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                    for (ServerLevel level : ctx.getSource().getServer().getAllLevels()) {
                        level.setDayTime(ticks);
                    }
                    ctx.getSource().sendSuccess(() -> Component.literal("The day time is now " + ticks), true);
                    return ticks;
                }))));
        dispatcher.register(literal("tick").requires(s -> s.hasPermission(3))
                .then(literal("sprint").then(argument("ticks", IntegerArgumentType.integer(1)).executes(ctx -> {
                    int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                    for (int i = 0; i < ticks && ctx.getSource().getServer().isRunning(); i++) {
                        ctx.getSource().getServer().tickServer();
                    }
                    ctx.getSource().sendSuccess(() -> Component.literal("Ran " + ticks + " ticks at once"), true);
                    return ticks;
                }))));
        dispatcher.register(literal("kill").requires(s -> s.hasPermission(2))
                .then(argument("player", StringArgumentType.word()).executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "player");
                    ServerPlayer target = ctx.getSource().getServer().getPlayerList().getPlayerByName(name);
                    if (target == null) {
                        throw new CommandSyntaxException("No player named " + name + " is online");
                    }
                    target.hurt(target.level().damageSources().genericKill(), Float.MAX_VALUE);
                    ctx.getSource().sendSuccess(() -> Component.literal(name + " was killed"), true);
                    return 1;
                })));
        dispatcher.register(literal("stop").requires(s -> s.hasPermission(4)).executes(ctx -> {
            ctx.getSource().sendSuccess(() -> Component.literal("Saving and stopping"), true);
            ctx.getSource().getServer().stop();
            return 1;
        }));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /** Runs a command line; a parse or run error goes back to the source in red. */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }
}
