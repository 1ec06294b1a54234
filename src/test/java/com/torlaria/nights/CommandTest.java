/*
 * Runs /nights as an operator, a permission-0 player and the console, and reads back what each one
 * was answered. It checks every subcommand's reply text, that operator-only subcommands fail to
 * parse for others, and that the parser enforces numeric ranges before any run state changes.
 */
package com.torlaria.nights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** /nights from players and the console, with its permissions and argument ranges. */
class CommandTest {
    /** Runs a command as the player and returns the chat lines it answered. */
    private static List<String> as(final ServerPlayer player, final String command) {
        // Counting the packets already sent lets the sublist below hold only this command's
        // output.
        final int before = player.connection.sent.size();
        player.getServer().getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        // Only chat lines are kept, so titles, action-bar text and sync payloads sent in the same
        // tick are dropped.
        return TestHost.shown(player).subList(before, player.connection.sent.size()).stream()
                .filter(line -> line.startsWith("chat: ")).toList();
    }

    @Test
    void everySubcommandAnswersAndOperatorOnlyOnesAreRefusedToOthers() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer op = TestHost.join(server, "Op", 2);
        final ServerPlayer guest = TestHost.join(server, "Guest", 0);
        final RunData data = RunData.get(server);

        assertEquals(List.of("chat: Night 0, survived 0, best 0, kills 0, disasters 0: running"), as(guest, "nights"));
        // To a guest, restart is not a known word: position 7 is just past "nights ", where the
        // parser stops.
        assertEquals(List.of("chat: 'restart' does not fit at position 7"), as(guest, "nights restart"));
        assertEquals(List.of("Only a player can run this"), TestHost.console(server, "nights wave"));
        final List<String> wave = as(op, "nights wave");
        assertTrue(wave.get(0).matches("chat: A tribe of \\d+ attacks!"), wave.toString());

        // An unknown moon name falls back to Moon.NONE, worded as a plain moon, and the length is
        // in seconds.
        assertEquals(List.of("chat: Night 5 forced under A plain moon rises for 20 seconds"), as(op, "nights night 5 purple 20"));
        assertEquals(Moon.NONE, data.forcedMoons);
        // With no length given the forced night lasts 300 seconds.
        assertEquals(List.of("chat: Night 7 forced under A blue moon rises: disasters come twice as often for 300 seconds"),
                as(op, "nights night 7 blue"));
        // A leading slash is accepted too.
        assertEquals(List.of("chat: Forced night cleared"), as(op, "/nights clear"));
        assertEquals(0L, data.forcedUntil);
        assertEquals(List.of("chat: Endless Nights disabled"), as(op, "nights disable"));
        assertTrue(as(guest, "nights status").get(0).endsWith(": off"));
        assertEquals(List.of("chat: Endless Nights enabled"), as(op, "nights enable"));
        assertTrue(data.enabled());
        assertEquals(List.of("chat: The run starts over"), as(op, "nights restart"));
    }

    @Test
    void theParserRefusesOutOfRangeNumbersAndUnknownSubcommands() {
        final MinecraftServer server = TestHost.server();
        // The night number must lie in 1..10000 and a given length must be at least 10 seconds;
        // none of these refusals forces a night.
        assertEquals(List.of("0 is below the least allowed, 1"), TestHost.console(server, "nights night 0"));
        assertEquals(List.of("5 is below the least allowed, 10"), TestHost.console(server, "nights night 5 red 5"));
        assertEquals(List.of("10001 is above the most allowed, 10000"),
                TestHost.console(server, "nights night 10001"));
        assertTrue(TestHost.console(server, "nights launch").get(0).startsWith("'launch' does not fit"));
        assertFalse(RunData.get(server).forced(server.overworld().getGameTime()));
    }
}
