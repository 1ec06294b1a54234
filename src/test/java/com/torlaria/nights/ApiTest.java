/*
 * Drives one run through NightsApi and checks each call both through the API's own reports and
 * through the RunData fields behind them. The steps share one server, player and RunData, so their
 * order matters: the survived count of 4 left by the forced night is what restartRun later keeps
 * as best.
 */
package com.torlaria.nights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlaria.nights.tribe.Tribe;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Each NightsApi call changes or reports the run. */
class ApiTest {
    @Test
    void theApiDrivesAndReportsTheRun() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer player = TestHost.join(server, "Ann", 0);
        final RunData data = RunData.get(server);

        // With 0 as the number and -1 as the length, the test expects night 1, still going after
        // 300 ticks, which leaves room for the first tribe wave.
        NightsApi.forceNight(server, 0, Moon.RED, -1);
        TestHost.ticks(server, 300);
        assertTrue(NightsApi.isNight(server));
        assertEquals(1, NightsApi.currentNight(server));
        // Forced moons are reported exactly as given, with no full moon added.
        assertEquals(Moon.RED, NightsApi.moons(server));
        assertTrue(server.overworld().getAllEntities().stream().anyMatch(Tribe::isMember));

        NightsApi.setEnabled(server, false);
        assertFalse(NightsApi.enabled(server));
        assertFalse(NightsApi.isNight(server));
        assertEquals(0L, data.forcedUntil);
        assertFalse(server.overworld().getAllEntities().stream().filter(e -> !e.isRemoved()).anyMatch(Tribe::isMember));
        NightsApi.setEnabled(server, true);
        assertTrue(NightsApi.enabled(server));

        // The API length is in ticks, not the command's seconds; clearing the night a tick later
        // still counts it as survived, so survived becomes 4.
        NightsApi.forceNight(server, 4, Moon.BLUE, 100);
        server.tickServer();
        assertEquals(4, NightsApi.currentNight(server));
        NightsApi.clearForcedNight(server);
        server.tickServer();
        assertFalse(NightsApi.isNight(server));
        assertEquals(4, data.survived);

        NightsApi.setDeathEndsRun(server, false);
        assertFalse(data.deathEndsRun());
        NightsApi.setDeathEndsRun(server, true);
        assertTrue(data.deathEndsRun());
        NightsApi.resetDeathRule(server);
        assertEquals(-1, data.deathRule);

        TestHost.die(player);
        player.respawn();
        assertTrue(player.isSpectator());
        server.overworld().setDayTime(NightCycle.DAY + NightCycle.DUSK);
        NightsApi.restartRun(server);
        assertEquals(0, NightsApi.currentNight(server));
        assertEquals(0, data.survived);
        assertEquals(4, data.best);
        assertFalse(player.isSpectator());
        // The clock was at DAY + DUSK, so restarting is expected to move it to 1000 ticks into the
        // following day, 2 * DAY + 1000.
        assertEquals(2 * NightCycle.DAY + 1000, server.overworld().getDayTime());
    }
}
