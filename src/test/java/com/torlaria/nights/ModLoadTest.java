package com.torlaria.nights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlaria.api.DisasterKind;
import com.torlaria.api.FrontApi;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** J1: the mod loads as the host loads it; the console answers /nights through the dispatcher. */
class ModLoadTest {
    @Test
    void modLoadsWithConfigPayloadsGameTestsAndTheGate() {
        final MinecraftServer server = TestHost.server();
        assertTrue(NightsConfig.SPEC.isLoaded());
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(NightsNetwork.State.TYPE.id()));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(NightsNetwork.Summary.TYPE.id()));
        final RegisterGameTestsEvent tests = Main.loadMod(null).post(new RegisterGameTestsEvent());
        assertEquals(List.of(NightsGameTests.class), tests.getClasses());

        server.overworld().setDayTime(6000);
        server.tickServer();
        assertFalse(FrontApi.allowed(server.overworld(), DisasterKind.EARTHQUAKE, BlockPos.containing(0, 64, 0)));
        server.overworld().setDayTime(14000);
        server.tickServer();
        assertTrue(FrontApi.allowed(server.overworld(), DisasterKind.EARTHQUAKE, BlockPos.containing(0, 64, 0)));
    }

    @Test
    void consoleStatusAnswersAndAMistypeIsRefused() {
        final MinecraftServer server = TestHost.server();
        assertEquals(List.of("Night 0, survived 0, best 0, kills 0, disasters 0: running"),
                TestHost.console(server, "nights status"));
        assertEquals(List.of("Unknown or incorrect argument 'statu' at position 7"),
                TestHost.console(server, "nights statu"));
    }
}
