/*
 * Holds the Nights run as saved data in the overworld's data storage, so a save has one shared
 * run. get() fetches the stored instance or creates it through TYPE: a new RunData when nothing is
 * stored, or load() when a compound exists. Callers read and change the public fields directly and
 * must call setDirty(), as restart() does, for the storage to write them back. save() writes every
 * field under a snake_case key, and load() reads each key with a default equal to the field's
 * initial value, so a missing key yields a fresh-run value.
 */
package com.torlaria.nights;

import com.torlaria.util.NbtCompat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The Nights run, persisted in an overworld {@link SavedData}.
 */
public final class RunData extends SavedData {
    /**
     * The loader ignores the registries lookup and reads only the compound.
     */
    public static final Factory<RunData> TYPE = new Factory<>(RunData::new, (tag, registries) -> load(tag), null);
    public static final String ID = "torlaria_nights_run";

    /** Host override that switches the run off regardless of config. */
    public boolean disabled;
    /** -1 follow config, 0 respawn-forgiving run, 1 death ends it. */
    public int deathRule = -1;
    /** Current night; 0 after a restart. */
    public int night;
    public boolean inNight;
    public int moons;
    /** Whether the run is over. */
    public boolean ended;
    /** Nights survived. */
    public int survived;
    public int best;
    public int kills;
    public int disasters;
    public int wavesDone;
    public long nextWave;
    public int forcedNight;
    public int forcedMoons;
    public long forcedUntil;
    /**
     * UUIDs of fallen players, saved as a list of strings and emptied by restart().
     */
    public final Set<UUID> fallen = new HashSet<>();

    public static RunData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(TYPE, ID);
    }

    public boolean enabled() {
        // Both must allow it: a host override set to true keeps the run off even when the config
        // enables it.
        return !disabled && NightsConfig.ENABLED.get();
    }

    public boolean deathEndsRun() {
        // An explicit rule wins over the config: with deathRule 0 a death never ends the run, even
        // if DEATH_ENDS_RUN is true.
        return deathRule < 0 ? NightsConfig.DEATH_ENDS_RUN.get() : deathRule == 1;
    }

    /** A forcedUntil of 0 means no override; a negative one never expires. */
    public boolean forced(long now) {
        // Example: with forcedUntil 500 the override holds at now 499 and lapses at now 500; with
        // -1 it holds for any now.
        return forcedUntil != 0 && (forcedUntil < 0 || now < forcedUntil);
    }

    /** Wipe the run back to a fresh start, keeping the host's configuration. */
    public void restart() {
        // disabled, deathRule, best and the forced-night fields are left untouched, so the host's
        // settings, the best record and any override survive a restart.
        night = 0;
        inNight = false;
        moons = 0;
        ended = false;
        survived = 0;
        kills = 0;
        disasters = 0;
        wavesDone = 0;
        nextWave = 0;
        fallen.clear();
        setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag out, HolderLookup.Provider registries) {
        // Keys written here replace same-named keys already in out; other keys stay.
        out.merge(save());
        return out;
    }

    private CompoundTag save() {
        var tag = new CompoundTag();
        tag.putBoolean("disabled", disabled);
        tag.putInt("death_rule", deathRule);
        tag.putInt("night", night);
        tag.putBoolean("in_night", inNight);
        tag.putInt("moons", moons);
        tag.putBoolean("ended", ended);
        tag.putInt("survived", survived);
        tag.putInt("best", best);
        tag.putInt("kills", kills);
        tag.putInt("disasters", disasters);
        tag.putInt("waves_done", wavesDone);
        tag.putLong("next_wave", nextWave);
        tag.putInt("forced_night", forcedNight);
        tag.putInt("forced_moons", forcedMoons);
        tag.putLong("forced_until", forcedUntil);
        var list = new ListTag();
        for (UUID id : fallen) {
            list.add(StringTag.valueOf(id.toString()));
        }
        tag.put("fallen", list);
        return tag;
    }

    private static RunData load(CompoundTag tag) {
        var data = new RunData();
        data.disabled = NbtCompat.getBoolean(tag, "disabled", false);
        // -1 matches the field default, so an old save without this key keeps following the
        // config.
        data.deathRule = NbtCompat.getInt(tag, "death_rule", -1);
        data.night = NbtCompat.getInt(tag, "night", 0);
        data.inNight = NbtCompat.getBoolean(tag, "in_night", false);
        data.moons = NbtCompat.getInt(tag, "moons", 0);
        data.ended = NbtCompat.getBoolean(tag, "ended", false);
        data.survived = NbtCompat.getInt(tag, "survived", 0);
        data.best = NbtCompat.getInt(tag, "best", 0);
        data.kills = NbtCompat.getInt(tag, "kills", 0);
        data.disasters = NbtCompat.getInt(tag, "disasters", 0);
        data.wavesDone = NbtCompat.getInt(tag, "waves_done", 0);
        data.nextWave = NbtCompat.getLong(tag, "next_wave", 0);
        data.forcedNight = NbtCompat.getInt(tag, "forced_night", 0);
        data.forcedMoons = NbtCompat.getInt(tag, "forced_moons", 0);
        data.forcedUntil = NbtCompat.getLong(tag, "forced_until", 0);
        // Each entry is read back as the string that save() wrote.
        for (Tag t : NbtCompat.list(tag, "fallen")) {
            try {
                data.fallen.add(UUID.fromString(t.getAsString()));
            } catch (IllegalArgumentException e) {
                // A damaged id is skipped rather than failing the whole load.
            }
        }
        return data;
    }
}
