package com.torlaria.nights;

/**
 * Each night is lit by a moon. Bit flags so one night can carry several.
 */
public final class Moon {
    /**
     * No flag set. Flags combine with |, for example BLUE | RED for a forced "both".
     */
    public static final int NONE = 0;
    /** Vanilla full moon phase. */
    public static final int FULL = 1;
    /** Blue moon: disasters come twice as often. */
    public static final int BLUE = 1 << 1;
    /** Red moon: monsters are faster and stronger. */
    public static final int RED = 1 << 2;

    private Moon() {}

    public static boolean full(final int moons) {
        return (moons & FULL) != 0;
    }

    public static boolean blue(final int moons) {
        return (moons & BLUE) != 0;
    }

    public static boolean red(final int moons) {
        return (moons & RED) != 0;
    }

    /**
     * Checks run from rarest to most common, so a full moon that is also red or blue reports only
     * the red or blue key. NONE and unknown bits give "normal".
     */
    public static String key(final int moons) {
        if (blue(moons) && red(moons)) {
            return "torlaria_nights.moon.both";
        }
        if (red(moons)) {
            return "torlaria_nights.moon.red";
        }
        if (blue(moons)) {
            return "torlaria_nights.moon.blue";
        }
        if (full(moons)) {
            return "torlaria_nights.moon.full";
        }
        return "torlaria_nights.moon.normal";
    }
}
