package com.torlaria.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Tag reads with a fallback for a missing key. */
public final class NbtCompat {
    /** Any number tag; booleans are stored as bytes. */
    private static final int ANY_NUMBER = 99;

    private NbtCompat() {}

    public static boolean getBoolean(final CompoundTag tag, final String key, final boolean fallback) {
        return tag.contains(key, ANY_NUMBER) ? tag.getBoolean(key) : fallback;
    }

    public static int getInt(final CompoundTag tag, final String key, final int fallback) {
        return tag.contains(key, ANY_NUMBER) ? tag.getInt(key) : fallback;
    }

    public static long getLong(final CompoundTag tag, final String key, final long fallback) {
        return tag.contains(key, ANY_NUMBER) ? tag.getLong(key) : fallback;
    }

    public static String getString(final CompoundTag tag, final String key, final String fallback) {
        return tag.contains(key, Tag.TAG_STRING) ? tag.getString(key) : fallback;
    }

    /** The list of string tags under key, empty when there is none. */
    public static ListTag list(final CompoundTag tag, final String key) {
        return tag.getList(key, Tag.TAG_STRING);
    }
}
