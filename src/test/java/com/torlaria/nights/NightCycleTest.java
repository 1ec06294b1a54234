/*
 * Covers the night cycle tick by tick: dusk and dawn on the natural clock, forced nights from the
 * command and the API, the seeded moon roll and the periodic State sync. Config changes are shared
 * between tests, so the moon test puts the chances back in finally.
 */
package com.torlaria.nights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** Dusk and dawn, forced nights, the moon roll and the client sync. */
class NightCycleTest {
    @Test
    void duskStartsANightAndDawnEndsIt() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer player = TestHost.join(server, "Ann", 0);
        // One tick from DUSK - 1 reaches dusk, which opens night 1 with a title, a full-moon
        // subtitle and a cave ambient sound.
        server.overworld().setDayTime(NightCycle.DUSK - 1);
        server.tickServer();
        final RunData data = RunData.get(server);
        assertTrue(data.inNight);
        assertEquals(1, data.night);
        assertTrue(TestHost.shown(player).contains("title: Night 1"));
        assertTrue(TestHost.shown(player).contains("subtitle: A full moon rises"));
        assertTrue(server.overworld().sounds.get(0).startsWith("ambient.cave"));

        // Likewise one tick reaches dawn, which counts the night as survived.
        server.overworld().setDayTime(NightCycle.DAWN - 1);
        server.tickServer();
        assertFalse(data.inNight);
        assertTrue(TestHost.shown(player).contains("title: Dawn"));
        assertTrue(TestHost.shown(player).contains("subtitle: You survived night 1"));
        assertEquals("Night 1, survived 1, best 1, kills 0, disasters 0: running",
                TestHost.console(server, "nights status").get(0));
    }

    @Test
    void forcedNightsStartRestartOnANewNumberOrMoonsAndExpire() {
        final MinecraftServer server = TestHost.server();
        final RunData data = RunData.get(server);
        // The command takes its length in seconds.
        TestHost.console(server, "nights night 12 red 60");
        server.tickServer();
        assertEquals(12, data.night);
        assertEquals(Moon.RED, data.moons);
        // A new night number restarts the forced night even while one runs; the API length is in
        // ticks.
        NightsApi.forceNight(server, 13, Moon.RED, 1200);
        server.tickServer();
        assertEquals(13, data.night);
        // The same number with other moons restarts too. With 20 ticks, the starting tick and the
        // 18 after it are still night and the 20th ends it, counting night 13 as survived.
        NightsApi.forceNight(server, 13, Moon.BLUE, 20);
        server.tickServer();
        assertEquals(Moon.BLUE, data.moons);
        TestHost.ticks(server, 18);
        assertTrue(data.inNight);
        server.tickServer();
        assertFalse(data.inNight);
        assertEquals(13, data.survived);
    }

    @Test
    void moonsAreStableForASeedAndNightAndBlueIsTriedBeforeRed() {
        final MinecraftServer server = TestHost.server();
        // TestHost always seeds with 42, so two servers must roll identical moons for every night
        // tried.
        final MinecraftServer again = TestHost.server();
        for (int night = 1; night < 200; night++) {
            assertEquals(NightCycle.rollMoons(server.overworld(), night), NightCycle.rollMoons(again.overworld(), night));
        }
        try {
            NightsConfig.BLUE_MOON_CHANCE.set(1.0);
            NightsConfig.RED_MOON_CHANCE.set(1.0);
            // With both chances at 1 some nights still get no coloured moon: 12 takes blue rather
            // than red, while 2 stays plain full.
            assertEquals(Moon.FULL | Moon.BLUE, NightCycle.rollMoons(server.overworld(), 12));
            assertEquals(Moon.FULL, NightCycle.rollMoons(server.overworld(), 2));
            NightsConfig.BLUE_MOON_CHANCE.set(0.0);
            // With blue at 0 red can win, on night 10 but not on night 9.
            assertEquals(Moon.FULL | Moon.RED, NightCycle.rollMoons(server.overworld(), 10));
            assertEquals(Moon.FULL, NightCycle.rollMoons(server.overworld(), 9));
            // During the day the roll drops FULL, so the full moon follows the level's clock.
            server.overworld().setDayTime(NightCycle.DAY + 100);
            assertEquals(Moon.RED, NightCycle.rollMoons(server.overworld(), 10));
        } finally {
            NightsConfig.BLUE_MOON_CHANCE.set(NightsConfig.BLUE_MOON_CHANCE.getDefault());
            NightsConfig.RED_MOON_CHANCE.set(NightsConfig.RED_MOON_CHANCE.getDefault());
        }
    }

    @Test
    void clientsAreSyncedEveryTwentyTicks() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer player = TestHost.join(server, "Ann", 0);
        final long before = player.connection.sent.stream().filter(p -> p instanceof NightsNetwork.State).count();
        TestHost.ticks(server, 60);
        // 60 ticks at one State every 20 ticks adds exactly 3.
        assertEquals(before + 3, player.connection.sent.stream().filter(p -> p instanceof NightsNetwork.State).count());
    }
}
