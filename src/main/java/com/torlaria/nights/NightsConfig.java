/*
 * Builds one ModConfigSpec in a static initialiser with three sections: run, tribes and moons.
 * EndlessNights registers it as a COMMON config, and callers read each value with get() at the
 * moment they need it. Out-of-range entries are bounded by defineInRange.
 */
package com.torlaria.nights;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Tunables for the run, the tribes and the moons. */
public final class NightsConfig {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ENABLED;
    public static final ModConfigSpec.BooleanValue DEATH_ENDS_RUN;
    public static final ModConfigSpec.BooleanValue DISASTERS_ONLY_AT_NIGHT;

    /**
     * NightCycle spreads 9200 ticks over this count, e.g. the default 3 gives a wave every 3066
     * ticks. The minimum of 1 keeps that divisor above zero.
     */
    public static final ModConfigSpec.IntValue WAVES_PER_NIGHT;
    public static final ModConfigSpec.DoubleValue TRIBE_BASE_SIZE;
    public static final ModConfigSpec.DoubleValue TRIBE_GROWTH;
    public static final ModConfigSpec.IntValue TRIBE_MAX_SIZE;
    public static final ModConfigSpec.IntValue TRIBE_MAX_ALIVE;
    public static final ModConfigSpec.BooleanValue TRIBES_BREAK_BLOCKS;

    /**
     * Blue is rolled before red, and red is rolled only when blue does not rise. With the
     * defaults, red therefore rises on about 0.88 × 0.15 ≈ 13.2% of eligible nights, and a rolled
     * night never carries both moons.
     */
    public static final ModConfigSpec.DoubleValue BLUE_MOON_CHANCE;
    public static final ModConfigSpec.IntValue BLUE_MOON_FROM;
    public static final ModConfigSpec.DoubleValue RED_MOON_CHANCE;
    public static final ModConfigSpec.IntValue RED_MOON_FROM;

    static {
        final ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Each push must be matched by a pop before build, so each value falls inside its named
        // section.
        b.push("run");
        ENABLED = b.comment("Run the Endless Nights challenge in new and existing worlds.")
                .define("enabled", true);
        DEATH_ENDS_RUN = b.comment("Dying ends your run and turns you into a spectator.")
                .define("deathEndsRun", true);
        DISASTERS_ONLY_AT_NIGHT = b.comment("Natural disasters can only start at night.")
                .define("disastersOnlyAtNight", true);
        b.pop();

        b.push("tribes");
        WAVES_PER_NIGHT = b.comment("How many tribes attack each night.")
                .defineInRange("wavesPerNight", 3, 1, 10);
        TRIBE_BASE_SIZE = b.comment("Tribe size on the first night.")
                .defineInRange("baseSize", 3.0D, 1.0D, 50.0D);
        TRIBE_GROWTH = b.comment("Extra tribe members per night survived.")
                .defineInRange("growthPerNight", 0.6D, 0.0D, 10.0D);
        TRIBE_MAX_SIZE = b.comment("Largest tribe that can spawn in one wave.")
                .defineInRange("maxSize", 40, 1, 200);
        TRIBE_MAX_ALIVE = b.comment("Most tribe members alive around one player at once.")
                .defineInRange("maxAlive", 60, 1, 300);
        TRIBES_BREAK_BLOCKS = b.comment("Tribes dig through walls and blow them up (also needs the mobGriefing game rule).")
                .define("breakBlocks", true);
        b.pop();

        b.push("moons");
        BLUE_MOON_CHANCE = b.comment("Chance of a blue moon each night. Disasters come twice as often.")
                .defineInRange("blueMoonChance", 0.12D, 0.0D, 1.0D);
        BLUE_MOON_FROM = b.comment("First night a blue moon can rise.")
                .defineInRange("blueMoonFrom", 3, 1, 1000);
        RED_MOON_CHANCE = b.comment("Chance of a red moon each night. Monsters are faster and stronger.")
                .defineInRange("redMoonChance", 0.15D, 0.0D, 1.0D);
        RED_MOON_FROM = b.comment("First night a red moon can rise.")
                .defineInRange("redMoonFrom", 10, 1, 1000);
        b.pop();

        // Built last, after every value is defined, so the spec holds all of them when
        // EndlessNights registers it.
        SPEC = b.build();
    }

    private NightsConfig() {}
}
