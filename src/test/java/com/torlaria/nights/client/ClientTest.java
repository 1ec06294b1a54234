/*
 * Runs a TestHost server and the singleton client side by side and checks what the mod's client
 * draws: HUD text, fog tint, buffered glow geometry and the end-of-run summary screen. Server
 * state is changed through RunData and NightsApi and read back only from rendered frames. leave
 * runs after each test and posts the logout event, so the shared client starts the next test with
 * no level, player or screen.
 */
package com.torlaria.nights.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlaria.nights.Moon;
import com.torlaria.nights.NightsApi;
import com.torlaria.nights.NightsNetwork;
import com.torlaria.nights.RunData;
import com.torlaria.nights.TestHost;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The HUD, the moon sky and the summary screen on the joined client. */
class ClientTest {
    private final Minecraft mc = Minecraft.getInstance();
    private MinecraftServer server;
    private ServerPlayer player;

    private void start() {
        server = TestHost.server();
        player = Main.join(server, "Ann", 0, mc);
    }

    /**
     * Each round ticks the server before the client; one frame is then rendered at partial tick 0,
     * and only its text strings come back, in draw order.
     */
    private List<String> frame(final int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            mc.tick();
        }
        return mc.renderFrame(0).texts.stream().map(t -> t.text()).toList();
    }

    @AfterEach
    void leave() {
        mc.leave();
    }

    @Test
    void theHudShowsDayNightForcedClockWaveKillsAndRunOver() {
        start();
        assertEquals(List.of("Night 1 in 10:49"), frame(20));
        server.overworld().setDayTime(12999);
        assertEquals(List.of("Night 1"), frame(20));
        assertEquals(2, mc.renderFrame(0).fills.stream().filter(f -> f[0] == 162 || f[0] == 163).count());
        boolean warned = false;
        // warned only accumulates, so one frame with the warning is enough: none of the first 12
        // single-tick frames may show it, yet one of the next 12 frames, the first of them after
        // 80 ticks, must.
        for (int i = 0; i < 12; i++) {
            warned |= frame(1).contains("A tribe is coming!");
        }
        assertFalse(warned);
        for (int i = 0; i < 12; i++) {
            warned |= frame(i == 0 ? 80 : 1).contains("A tribe is coming!");
        }
        assertTrue(warned);
        RunData.get(server).kills = 2;
        assertTrue(frame(20).contains("Kills: 2"));

        // The regex takes any reading from 0:50 to 0:59 rather than one exact second.
        NightsApi.forceNight(server, 5, Moon.RED, 1200);
        assertTrue(frame(20).get(0).matches("Night 5  0:5\\d"));
        NightsApi.forceNight(server, 5, Moon.RED, -1);
        assertEquals("Night 5", frame(20).get(0));

        mc.options.hideGui = true;
        assertTrue(frame(1).isEmpty());
        mc.options.hideGui = false;
        RunData.get(server).ended = true;
        assertEquals(List.of("Run over - 0 nights survived"), frame(20));
        NightsApi.setEnabled(server, false);
        assertTrue(frame(20).isEmpty());
    }

    @Test
    void colouredMoonsTintTheFogAndDrawTheGlowUntilLogout() {
        start();
        frame(20);
        assertEquals(0.05F, mc.fogRed);
        assertTrue(mc.renderBuffers().bufferSource().drawn.isEmpty());
        NightsApi.forceNight(server, 3, Moon.RED, -1);
        frame(20);
        for (int i = 0; i < 200; i++) {
            mc.renderFrame(0);
        }
        // After 200 frames the red tint sits 45% of the way from the base 0.05 to 0.34: 0.05 +
        // 0.45 × 0.29 = 0.1805.
        assertEquals(0.05F + 0.45F * (0.34F - 0.05F), mc.fogRed, 1.0E-4F);
        assertEquals(12, mc.renderBuffers().bufferSource().drawn.size());

        // Logout must drop the client state; after rejoining with the forced night cleared on the
        // server, the fog is back at base and no glow is drawn.
        mc.leave();
        assertNull(NightsClient.state());
        NightsApi.clearForcedNight(server);
        mc.join(player);
        frame(20);
        assertEquals(0.05F, mc.fogRed);
        assertTrue(mc.renderBuffers().bufferSource().drawn.isEmpty());
    }

    @Test
    void theSummaryReplacesTheDeathScreenAndItsButtonRespawns() {
        start();
        TestHost.die(player);
        mc.tick();
        assertInstanceOf(SummaryScreen.class, mc.screen);
        assertEquals("The Run Is Over", mc.screen.getTitle().getString());
        // Counting the tick above, the night line is missing after 9 screen ticks and shown at the
        // 10th; the kills line is missing at the 11th and shown by the 18th.
        assertFalse(frame(8).contains("Reached night 0"));
        assertTrue(frame(1).contains("Reached night 0"));
        assertFalse(frame(1).contains("Tribe members killed: 0"));
        assertTrue(frame(7).contains("Tribe members killed: 0"));
        assertFalse(mc.screen.keyPressed(256, 0, 0));
        assertInstanceOf(SummaryScreen.class, mc.screen);
        mc.screen.children().get(0).onPress();
        assertNull(mc.screen);
        assertTrue(player.isSpectator() && player.isAlive());

        // A summary packet that arrives while a plain death screen is open leaves that screen in
        // place and is not held for later, so takeSummary gives null.
        mc.setScreen(new DeathScreen(Component.literal("fell"), false));
        assertInstanceOf(DeathScreen.class, mc.screen);
        PacketDistributor.sendToPlayer(player, new NightsNetwork.Summary(1, 2, 3, 4, 5, false));
        assertEquals("You Have Fallen", mc.screen.getTitle().getString());
        assertNull(NightsClient.takeSummary());
    }
}
