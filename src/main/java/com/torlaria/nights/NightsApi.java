package com.torlaria.nights;

import com.torlaria.nights.tribe.Tribe;

import net.minecraft.server.MinecraftServer;

/**
 * Public API for driving Endless Nights from other mods.
 */
public final class NightsApi {
    private NightsApi() {}

    /** @return whether the challenge is currently enabled. */
    public static boolean enabled(final MinecraftServer server) {
        return RunData.get(server).enabled();
    }

    /**
     * Turn the challenge on or off. Turning it off ends the current night, drops any
     * forced night and cleans up live tribes.
     */
    public static void setEnabled(final MinecraftServer server, final boolean enabled) {
        final RunData data = RunData.get(server);
        // Stored inverted, as the disabled flag.
        data.disabled = !enabled;
        if (!enabled) {
            // The flag is dropped directly, so there is no dawn announcement and survived is not
            // raised.
            data.inNight = false;
            data.forcedUntil = 0L;
            Tribe.cleanup(server);
        }
        data.setDirty();
        NightsNetwork.syncAll(server, data);
    }

    /**
     * Force a night (at least night 1) with the given moons regardless of the clock,
     * until {@code ticks} game ticks from now (negative for "until cleared").
     */
    public static void forceNight(final MinecraftServer server, final int night, final int moons, final int ticks) {
        final RunData data = RunData.get(server);
        // Forced nights are numbered from 1 upward.
        data.forcedNight = Math.max(1, night);
        data.forcedMoons = moons;
        // A negative ticks value stores -1, meaning until cleared. For example, ticks 6000 at game
        // time 100000 stores 106000. The tick loop picks the night up; this call starts nothing
        // itself.
        data.forcedUntil = ticks < 0 ? -1L : server.overworld().getGameTime() + ticks;
        data.setDirty();
    }

    /** Return to the clock-driven cycle (dusk/dawn). */
    public static void clearForcedNight(final MinecraftServer server) {
        final RunData data = RunData.get(server);
        // 0 means no forced night. The next tick follows the clock again and ends the night if it
        // is day.
        data.forcedUntil = 0L;
        data.setDirty();
    }

    /**
     * Override the death rule: {@code true} forces death-ends-run,
     * {@code false} forces death-without-ending; {@link #resetDeathRule} returns to
     * the configured default.
     */
    public static void setDeathEndsRun(final MinecraftServer server, final boolean ends) {
        final RunData data = RunData.get(server);
        // deathRule encoding: 1 means deaths end the run, 0 means they don't, and -1 means use the
        // config.
        data.deathRule = ends ? 1 : 0;
        data.setDirty();
    }

    /** Return the death rule to the configured default. */
    public static void resetDeathRule(final MinecraftServer server) {
        final RunData data = RunData.get(server);
        // -1 hands the death rule back to the config value.
        data.deathRule = -1;
        data.setDirty();
    }

    /** @return the current night number. */
    public static int currentNight(final MinecraftServer server) {
        return RunData.get(server).night;
    }

    /** @return tonight's moons, a bitmask of {@link Moon}. */
    public static int moons(final MinecraftServer server) {
        return RunData.get(server).moons;
    }

    /** @return whether a night is in progress. */
    public static boolean isNight(final MinecraftServer server) {
        return RunData.get(server).inNight;
    }

    /** Restart the run, same as {@code /nights restart}. */
    public static void restartRun(final MinecraftServer server) {
        NightCycle.restart(server);
    }
}
