package com.torlaria.util;

/** Packed 0xAARRGGBB colours. */
public final class ARGB {
    private ARGB() {}

    /** The colour's RGB with the given alpha, clamped to 0..255; rgb's own alpha is dropped. */
    public static int color(final int alpha, final int rgb) {
        return Math.max(0, Math.min(255, alpha)) << 24 | rgb & 0xFFFFFF;
    }
}
