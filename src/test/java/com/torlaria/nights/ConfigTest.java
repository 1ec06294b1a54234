/*
 * Writes a COMMON config file, registers it, and checks that an in-range value changes the run
 * while an out-of-range one keeps its default.
 */
package com.torlaria.nights;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

/** The COMMON config file, read into NightsConfig, changes what the run does. */
class ConfigTest {
    private static void register(final Path dir) {
        // The test relies on registering against dir to read that folder's file into
        // NightsConfig.SPEC.
        new ModContainer(EndlessNights.MODID, dir).registerConfig(ModConfig.Type.COMMON, NightsConfig.SPEC);
    }

    @Test
    void valuesInTheFileChangeTheRunAndOutOfRangeOnesKeepTheDefault() throws IOException {
        final MinecraftServer server = TestHost.server();
        final Path dir = TestHost.temp("config");
        Files.writeString(dir.resolve("torlaria_nights-common.toml"),
                "[tribes]\nwavesPerNight = 1 # one tribe a night\nmaxSize = 999\n");
        register(dir);
        try {
            // maxSize 999 lies outside the allowed range, so the default of 40 stays.
            assertEquals(40, NightsConfig.TRIBE_MAX_SIZE.get());
            server.overworld().setDayTime(NightCycle.DUSK - 1);
            // From just before dusk, 9999 ticks cover more than the three waves a night gets by
            // default, yet only one is done.
            TestHost.ticks(server, 9999);
            assertEquals(1, RunData.get(server).wavesDone);
        } finally {
            // The other tests run on the defaults.
            register(TestHost.temp("config"));
        }
    }
}
