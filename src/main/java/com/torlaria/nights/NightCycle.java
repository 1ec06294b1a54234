package com.torlaria.nights;

import com.torlaria.nights.tribe.Tribe;
import com.torlaria.nights.tribe.TribeSpawner;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.GameType;

/**
 * Drives the day/night rhythm.
 *
 * At dusk a new night starts and tribe waves are sent at the players; at dawn the
 * tribes are cleared and the night counts as survived.
 */
public final class NightCycle {
    /** Overworld day length. Time-of-day is {@code dayTime % DAY}. */
    public static final int DAY = 24000;
    /** Dusk: time-of-day the night begins. */
    public static final int DUSK = 13000;
    /** Dawn: time-of-day the night ends. */
    public static final int DAWN = 23000;

    /** Grace after dusk before the first wave lands, ticks. */
    private static final int FIRST_WAVE_DELAY = 200;
    /** Wave interval during a forced night, ticks. */
    private static final int FORCED_WAVE_INTERVAL = 1200;

    private NightCycle() {}

    /** @return the time of day in ticks, in {@code [0, DAY)}. */
    public static long timeOfDay(final ServerLevel overworld) {
        // floorMod keeps the result in [0, DAY) even when the day time is negative.
        return Math.floorMod(overworld.getDayTime(), DAY);
    }

    /** @return whether it is night right now. */
    public static boolean isNightTime(final ServerLevel overworld) {
        final long t = timeOfDay(overworld);
        // Night is [13000, 23000), which is 10000 ticks. Tick 23000 already counts as day.
        return t >= DUSK && t < DAWN;
    }

    /**
     * Jump the clock to a time of day (ticks, 0 = start of the day) without letting
     * time run backward.
     */
    public static void setTimeOfDay(final MinecraftServer server, final long timeOfDay) {
        // The clock keeps the current day's offset and moves one day on if that time has already
        // passed. For example, total 50000 with timeOfDay 1000 gives 49000, which becomes 73000.
        final long total = server.overworld().getDayTime();
        final long day = Math.floorDiv(total, DAY);
        long target = day * DAY + timeOfDay;
        if (target < total) {
            target += DAY;
        }
        // Every level gets the same target so all dimensions stay in step with the overworld
        // clock.
        for (final ServerLevel level : server.getAllLevels()) {
            level.setDayTime(target);
        }
    }

    /** Spread the configured wave count evenly over 9200 ticks of night. */
    private static int waveInterval() {
        // With 3 waves this gives 3066 ticks, so the last wave lands at 200 + 2 * 3066 = 6332
        // ticks after dusk, well before dawn. The max guard keeps the divisor at 1 or more.
        return 9200 / Math.max(1, NightsConfig.WAVES_PER_NIGHT.get());
    }

    /** @return whether tribes are hunting right now (enabled, run not ended, night in progress). */
    public static boolean tribesActive(final RunData data) {
        return data.enabled() && !data.ended && data.inNight;
    }

    /** Called once per server tick (overworld). */
    public static void tick(final MinecraftServer server) {
        final RunData data = RunData.get(server);
        final ServerLevel overworld = server.overworld();
        final long now = overworld.getGameTime();

        // A disabled run only drops a stale night flag. Forced nights and waves are ignored.
        if (!data.enabled()) {
            // Disabled: no night state and no waves, only the periodic sync.
            if (data.inNight) {
                data.inNight = false;
                data.setDirty();
            }
            if (now % 20L == 0L) {
                NightsNetwork.syncAll(server, data);
            }
            return;
        }

        // A timed forced night expires once game time reaches forcedUntil. 0 means none, and the
        // -1 set for "until cleared" never passes this check.
        if (data.forcedUntil > 0L && now >= data.forcedUntil) {
            data.forcedUntil = 0L;
            data.setDirty();
        }

        final boolean forced = data.forced(now);
        final boolean night = forced || isNightTime(overworld);
        if (data.ended) {
            // Ended run: no new nights, just clear the night flag once it is over.
            if (data.inNight && !night) {
                data.inNight = false;
                data.setDirty();
            }
        } else if (night && (!data.inNight || forced && data.night != data.forcedNight
                || forced && data.moons != data.forcedMoons)) {
            // Starts on the night edge. During a forced night it also restarts when the forced
            // number or moons change, so a new forceNight takes effect mid-night.
            startNight(server, data, forced, now);
        } else if (!night && data.inNight) {
            // Runs only on the night-to-day transition, so dawn is announced once.
            endNight(server, data);
        }

        // Forced nights have no per-night cap and keep sending a wave every FORCED_WAVE_INTERVAL.
        if (tribesActive(data) && now >= data.nextWave
                && (forced || data.wavesDone < NightsConfig.WAVES_PER_NIGHT.get())) {
            TribeSpawner.wave(server, data);
            data.wavesDone++;
            // The next wave is scheduled from now, so a late wave pushes the later ones back too.
            data.nextWave = now + (forced ? FORCED_WAVE_INTERVAL : waveInterval());
            data.setDirty();
        }

        // Clients are synced every 20 ticks.
        if (now % 20L == 0L) {
            NightsNetwork.syncAll(server, data);
        }
    }

    /** Ticks until the next wave (-1 when none is coming). */
    public static int nextWaveIn(final RunData data, final long now) {
        if (!tribesActive(data)) {
            return -1;
        }
        if (!data.forced(now) && data.wavesDone >= NightsConfig.WAVES_PER_NIGHT.get()) {
            return -1;
        }
        // An overdue wave reports 0 rather than a negative count.
        return (int) Math.max(0L, data.nextWave - now);
    }

    /**
     * Roll tonight's moons. The full moon is vanilla (the overworld's own moon
     * phase); a blue or red moon may also rise, rolled from the world seed and the
     * night number so it is stable across restarts.
     */
    static int rollMoons(final ServerLevel overworld, final int night) {
        int moons = Moon.NONE;
        if (overworld.getMoonPhase() == 0) {
            moons |= Moon.FULL;
        }
        // Seeding from the world seed and the night number gives the same moons for the same night
        // after a restart.
        final RandomSource random = RandomSource.create(overworld.getSeed() * 31L + night * 0x9E3779B97F4A7C15L);
        // Blue is tried first and red only when blue did not rise, so rolled nights never carry
        // both. Only a forced "both" does.
        if (night >= NightsConfig.BLUE_MOON_FROM.get()
                && random.nextDouble() < NightsConfig.BLUE_MOON_CHANCE.get()) {
            moons |= Moon.BLUE;
        } else if (night >= NightsConfig.RED_MOON_FROM.get()
                && random.nextDouble() < NightsConfig.RED_MOON_CHANCE.get()) {
            moons |= Moon.RED;
        }
        return moons;
    }

    private static void startNight(final MinecraftServer server, final RunData data, final boolean forced,
            final long now) {
        // A forced night takes its own number. Natural nights go on counting from whatever number
        // was set last.
        data.night = forced ? data.forcedNight : data.night + 1;
        data.moons = forced ? data.forcedMoons : rollMoons(server.overworld(), data.night);
        data.inNight = true;
        data.wavesDone = 0;
        // The first wave lands FIRST_WAVE_DELAY ticks after the night starts.
        data.nextWave = now + FIRST_WAVE_DELAY;
        data.setDirty();

        // Red outranks blue for the title colour, matching Moon.key.
        final Component title = Component.translatable("torlaria_nights.night.title", data.night)
                .withStyle(Moon.red(data.moons) ? ChatFormatting.DARK_RED
                        : Moon.blue(data.moons) ? ChatFormatting.AQUA : ChatFormatting.GOLD);
        final Component subtitle = Component.translatable(Moon.key(data.moons)).withStyle(ChatFormatting.GRAY);
        announce(server, title, subtitle,
                Moon.red(data.moons) || Moon.blue(data.moons) ? SoundEvents.WITHER_SPAWN
                        : SoundEvents.AMBIENT_CAVE.value(),
                0.8F);
        NightsNetwork.syncAll(server, data);
    }

    private static void endNight(final MinecraftServer server, final RunData data) {
        data.inNight = false;
        // Once the run has ended, survived and best stay frozen. Both only ever grow.
        if (!data.ended) {
            data.survived = Math.max(data.survived, data.night);
            data.best = Math.max(data.best, data.survived);
        }
        data.setDirty();
        // Tribes are cleared only after the night flags are saved.
        Tribe.cleanup(server);

        announce(server, Component.translatable("torlaria_nights.dawn.title").withStyle(ChatFormatting.YELLOW),
                Component.translatable("torlaria_nights.dawn.subtitle", data.night).withStyle(ChatFormatting.GRAY),
                SoundEvents.PLAYER_LEVELUP, 1.0F);
        NightsNetwork.syncAll(server, data);
    }

    static void announce(final MinecraftServer server, final Component title, final Component subtitle,
            final SoundEvent sound, final float pitch) {
        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Fade in 10, stay 60 and fade out 20 ticks, so the title shows for 90 ticks in all.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 60, 20));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            // With a null player the sound is sent to everyone nearby, including this player.
            player.level().playSound(null, player.blockPosition(), sound, SoundSource.MASTER, 0.9F, pitch);
        }
    }

    /** @return whether this player is in the run (not creative, not a spectator, not fallen). */
    public static boolean inRun(final ServerPlayer player, final RunData data) {
        return !player.isCreative() && !player.isSpectator() && !data.fallen.contains(player.getUUID());
    }

    /** A non-creative, non-spectator player died: record it against the run. */
    public static void playerDied(final ServerPlayer player) {
        // Creative and spectator deaths never count against the run.
        if (player.isCreative() || player.isSpectator()) {
            return;
        }
        recordDeath(player);
    }

    static void recordDeath(final ServerPlayer player) {
        final MinecraftServer server = player.level().getServer();
        final RunData data = RunData.get(server);
        // A death counts only in an enabled, unended run whose death rule ends runs.
        if (!data.enabled() || data.ended || !data.deathEndsRun()) {
            return;
        }
        data.fallen.add(player.getUUID());
        // best is raised here because endNight skips the update once the run has ended.
        data.best = Math.max(data.best, data.survived);

        boolean anyLeft = false;
        // Only online players are checked. The run ends when none of them is still in it.
        for (final ServerPlayer other : server.getPlayerList().getPlayers()) {
            if (other != player && inRun(other, data)) {
                anyLeft = true;
                break;
            }
        }
        if (!anyLeft) {
            data.ended = true;
            Tribe.cleanup(server);
            server.getPlayerList().broadcastSystemMessage(Component
                    .translatable("torlaria_nights.run.over", data.survived)
                    .withStyle(ChatFormatting.DARK_RED), false);
        }
        data.setDirty();
        NightsNetwork.sendSummary(player, data);
        NightsNetwork.syncAll(server, data);
    }

    /** Flip a fallen player into spectator. */
    public static void applyFallen(final ServerPlayer player) {
        final RunData data = RunData.get(player.level().getServer());
        if (data.enabled() && data.fallen.contains(player.getUUID()) && !player.isSpectator()) {
            // Turns a player recorded as fallen into a spectator. It only acts while the challenge
            // is enabled.
            player.setGameMode(GameType.SPECTATOR);
        }
    }

    /**
     * Start the run over: clear the tribes, bring fallen spectators back in survival
     * at full health in the overworld, reset the run data and skip to morning if it
     * is night. Also the path of {@code /nights restart}.
     */
    public static void restart(final MinecraftServer server) {
        final RunData data = RunData.get(server);
        Tribe.cleanup(server);
        for (final ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Only fallen players who are still spectating are revived. They are moved to the
            // overworld at their current coordinates.
            if (data.fallen.contains(player.getUUID()) && player.isSpectator()) {
                player.setGameMode(GameType.SURVIVAL);
                player.setHealth(player.getMaxHealth());
                player.teleportTo(server.overworld(), player.getX(), player.getY(), player.getZ(),
                        player.getYRot(), player.getXRot());
            }
        }
        // The revive loop above reads data.fallen before this resets the run data.
        data.restart();
        if (isNightTime(server.overworld())) {
            // setTimeOfDay never goes backward, so this jumps forward to the next morning.
            setTimeOfDay(server, 1000L);
        }
        NightsNetwork.syncAll(server, data);
    }
}
