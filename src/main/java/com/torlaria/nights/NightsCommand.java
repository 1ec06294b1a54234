/*
 * Registers the /nights command tree with Brigadier, where each branch hands off to a handler that
 * reads or changes the run through RunData, NightCycle, NightsApi or TribeSpawner and then replies
 * to the command source. Only the status branches are open to everyone; every other branch needs
 * permission level 2. The night branch turns a moon word into a Moon bitmask and seconds into
 * ticks before forcing the night.
 */
package com.torlaria.nights;

import com.torlaria.nights.tribe.TribeSpawner;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /nights} — status, restart, enable/disable, test waves and night
 * overrides; everything but status needs operator permissions.
 */
public final class NightsCommand {
    private NightsCommand() {}

    public static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
        // A bare /nights runs the same handler as /nights status. A night number without a moon
        // word forces a normal moon for 300 seconds, and the seconds argument is bounded to
        // 10..36000.
        dispatcher.register(Commands.literal("nights")
                .executes(NightsCommand::status)
                .then(Commands.literal("status").executes(NightsCommand::status))
                .then(Commands.literal("restart").requires(s -> s.hasPermission(2)).executes(NightsCommand::restart))
                .then(Commands.literal("enable").requires(s -> s.hasPermission(2)).executes(ctx -> enable(ctx, true)))
                .then(Commands.literal("disable").requires(s -> s.hasPermission(2)).executes(ctx -> enable(ctx, false)))
                .then(Commands.literal("wave").requires(s -> s.hasPermission(2)).executes(NightsCommand::wave))
                .then(Commands.literal("clear").requires(s -> s.hasPermission(2)).executes(NightsCommand::clear))
                .then(Commands.literal("night").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("number", IntegerArgumentType.integer(1, 10000))
                                .executes(ctx -> force(ctx, "normal", 300))
                                .then(Commands.argument("moon", StringArgumentType.word())
                                        .suggests((c, b) -> {
                                            // These are only suggestions: any single word is
                                            // accepted, and force maps unrecognised words to
                                            // Moon.NONE.
                                            for (final String s : new String[] {"normal", "full", "blue", "red", "both"}) {
                                                b.suggest(s);
                                            }
                                            return b.buildFuture();
                                        })
                                        .executes(ctx -> force(ctx, StringArgumentType.getString(ctx, "moon"), 300))
                                        .then(Commands.argument("seconds", IntegerArgumentType.integer(10, 36000))
                                                .executes(ctx -> force(ctx, StringArgumentType.getString(ctx, "moon"),
                                                        IntegerArgumentType.getInteger(ctx, "seconds")))))))
        );
    }

    private static int status(final CommandContext<CommandSourceStack> ctx) {
        final RunData data = RunData.get(ctx.getSource().getServer());
        // The state word is chosen with ended checked first, so an ended run reads as ended even
        // if it is still enabled.
        ctx.getSource().sendSuccess(() -> Component.translatable("torlaria_nights.command.status",
                data.night, data.survived, data.best, data.kills, data.disasters,
                Component.translatable(data.ended ? "torlaria_nights.command.ended"
                        : data.enabled() ? "torlaria_nights.command.running" : "torlaria_nights.command.off")), false);
        return 1;
    }

    private static int restart(final CommandContext<CommandSourceStack> ctx) {
        NightCycle.restart(ctx.getSource().getServer());
        // Passing true also broadcasts the confirmation to other operators, unlike status, which
        // passes false.
        ctx.getSource().sendSuccess(() -> Component.translatable("torlaria_nights.command.restarted"), true);
        return 1;
    }

    private static int enable(final CommandContext<CommandSourceStack> ctx, final boolean on) {
        NightsApi.setEnabled(ctx.getSource().getServer(), on);
        ctx.getSource().sendSuccess(() -> Component.translatable(on
                ? "torlaria_nights.command.enabled" : "torlaria_nights.command.disabled"), true);
        return 1;
    }

    private static int wave(final CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // Throws a syntax exception when the source is not a player, such as the server console,
        // so wave only works for players.
        final ServerPlayer player = ctx.getSource().getPlayerOrException();
        final RunData data = RunData.get(ctx.getSource().getServer());
        // Spawns one tribe at the calling player without touching wavesDone or nextWave, so the
        // scheduled waves are unaffected. The night is raised to at least 1 so it also works
        // before the first night. The spawned count becomes the command's result.
        final int n = TribeSpawner.spawnTribe(player.serverLevel(), player, Math.max(1, data.night), data.moons);
        ctx.getSource().sendSuccess(() -> Component.translatable("torlaria_nights.wave", n), true);
        return n;
    }

    private static int clear(final CommandContext<CommandSourceStack> ctx) {
        // Drops only the forced night; if the clock says day, the next NightCycle.tick ends the
        // night in progress.
        NightsApi.clearForcedNight(ctx.getSource().getServer());
        ctx.getSource().sendSuccess(() -> Component.translatable("torlaria_nights.command.cleared"), true);
        return 1;
    }

    private static int force(final CommandContext<CommandSourceStack> ctx, final String moon, final int seconds) {
        final MinecraftServer server = ctx.getSource().getServer();
        // "normal" and any unknown word fall to NONE, and "both" sets the blue and red bits
        // together, which Moon.key reports as the both key.
        final int moons = switch (moon) {
            case "full" -> Moon.FULL;
            case "blue" -> Moon.BLUE;
            case "red" -> Moon.RED;
            case "both" -> Moon.BLUE | Moon.RED;
            default -> Moon.NONE;
        };
        final int night = IntegerArgumentType.getInteger(ctx, "number");
        // Converts seconds to ticks, e.g. 300 s becomes 6000 ticks. Because seconds is always at
        // least 10, this path never sends the negative "until cleared" duration.
        NightsApi.forceNight(server, night, moons, seconds * 20);
        ctx.getSource().sendSuccess(() -> Component.translatable("torlaria_nights.command.forced",
                night, Component.translatable(Moon.key(moons)), seconds), true);
        return 1;
    }
}
