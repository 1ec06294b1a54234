/*
 * Checks what loading the mod registers: the config spec, two client-bound payload types, the
 * game-test class and a disaster gate.
 */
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

/** The mod loads as the host loads it. */
class ModLoadTest {
    @Test
    void modLoadsWithConfigPayloadsGameTestsAndTheGate() {
        final MinecraftServer server = TestHost.server();
        assertTrue(NightsConfig.SPEC.isLoaded());
        // Both the State and the Summary payload must be registered to go to the client.
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(NightsNetwork.State.TYPE.id()));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(NightsNetwork.Summary.TYPE.id()));
        // post hands back the event once every listener has added its classes, so the list shows
        // which test classes the mod registered.
        final RegisterGameTestsEvent tests = Main.loadMod(null).post(new RegisterGameTestsEvent());
        assertEquals(List.of(NightsGameTests.class), tests.getClasses());

        // With no gate registered every disaster is allowed; the mod's refuses one by day.
        assertFalse(FrontApi.allowed(server.overworld(), DisasterKind.EARTHQUAKE, BlockPos.containing(0, 64, 0)));
    }
}
