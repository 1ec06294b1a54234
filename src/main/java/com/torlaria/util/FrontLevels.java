package com.torlaria.util;

import net.minecraft.server.level.ServerLevel;

/** Level checks shared by the front mods. */
public final class FrontLevels {
    private FrontLevels() {}

    /** Whether the chunk holding block column x, z is loaded; shifting by 4 gives the chunk. */
    public static boolean loaded(final ServerLevel level, final int x, final int z) {
        return level.hasChunk(x >> 4, z >> 4);
    }
}
