// Stand-in for Minecraft 1.21.1: the maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static float approach(float value, float target, float step) {
        return value < target ? Math.min(value + step, target) : Math.max(value - step, target);
    }

    public static float lerp(float t, float from, float to) {
        return from + t * (to - from);
    }

    /**
     * Exact here, unlike Minecraft, whose sin reads a precomputed table and so is approximate.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }
}
