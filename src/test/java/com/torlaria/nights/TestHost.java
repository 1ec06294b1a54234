package com.torlaria.nights;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Starts servers the way the start does, with the mod loaded once for the whole test run. */
public final class TestHost {
    private TestHost() {}

    public static Path temp(final String prefix) {
        try {
            return Files.createTempDirectory(prefix);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static MinecraftServer server(final Path world) {
        Main.loadMod(temp("config"));
        return new MinecraftServer(world, 42L);
    }

    public static MinecraftServer server() {
        return server(temp("world"));
    }

    /** A player joined through a client with the mod's channels, in survival. */
    public static ServerPlayer join(final MinecraftServer server, final String name, final int permission) {
        return Main.join(server, name, permission, null);
    }

    /** Kills the player as the host's kill command does. */
    public static void die(final ServerPlayer player) {
        player.hurt(player.level().damageSources().genericKill(), Float.MAX_VALUE);
    }

    public static void ticks(final MinecraftServer server, final int count) {
        for (int i = 0; i < count; i++) {
            server.tickServer();
        }
    }

    /** Runs a command line as the console and returns what it answered. */
    public static List<String> console(final MinecraftServer server, final String command) {
        final List<String> out = new ArrayList<>();
        server.getCommands().performPrefixedCommand(
                new CommandSourceStack(server, null, 4, "Server", c -> out.add(c.getString())), command);
        return out;
    }

    /** What the player was shown, as text, oldest first. */
    public static List<String> shown(final ServerPlayer player) {
        return player.connection.sent.stream().map(Object::toString).toList();
    }
}
