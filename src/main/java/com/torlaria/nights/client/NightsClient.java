package com.torlaria.nights.client;

import com.torlaria.nights.NightsNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DeathScreen;

import org.jetbrains.annotations.Nullable;

/**
 * The client's view of the run, filled in by network events: the snapshot the server last sent,
 * when it arrived, and the summary waiting for the death screen that has not been opened yet.
 */
public final class NightsClient {
    private NightsClient() {
    }

    private static NightsNetwork.@Nullable State state;
    private static NightsNetwork.@Nullable Summary pendingSummary;
    /**
     * The level game time when the last snapshot arrived, or 0 if there was no level then.
     */
    private static long stateTick;

    public static NightsNetwork.@Nullable State state() {
        return state;
    }

    /** Ticks since the snapshot arrived - the HUD keeps time between server beats with it. */
    public static long stateAge() {
        var mc = Minecraft.getInstance();
        // With no level loaded the age reads 0, so HUD countdowns stop instead of running on.
        return mc.level == null ? 0 : mc.level.getGameTime() - stateTick;
    }

    public static void onState(NightsNetwork.State payload) {
        state = payload;
        var mc = Minecraft.getInstance();
        stateTick = mc.level == null ? 0 : mc.level.getGameTime();
    }

    public static void onSummary(NightsNetwork.Summary payload) {
        pendingSummary = payload;
        var mc = Minecraft.getInstance();
        // If the death screen is already up, swap this in now; otherwise NightsClientEvents picks
        // the summary up the moment that screen opens.
        if (mc.screen instanceof DeathScreen) {
            mc.setScreen(new SummaryScreen(payload));
            // Cleared so that a later death screen does not show this summary a second time.
            pendingSummary = null;
        }
    }

    /** Take the held summary, if any - consumed, so a later death cannot show a stale one. */
    public static NightsNetwork.@Nullable Summary takeSummary() {
        var s = pendingSummary;
        pendingSummary = null;
        return s;
    }

    /** Server left - forget everything. */
    public static void reset() {
        state = null;
        pendingSummary = null;
    }

    public static boolean night() {
        // False with no snapshot, or while the run is switched off, even if the last snapshot said
        // it was night.
        return state != null && state.enabled() && state.inNight();
    }

    public static int moons() {
        return state == null ? 0 : state.moons();
    }
}
