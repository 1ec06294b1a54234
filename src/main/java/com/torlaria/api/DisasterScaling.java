package com.torlaria.api;

import net.minecraft.server.level.ServerLevel;

/** Multipliers on how often and how hard disasters strike; 1 leaves them as they are. */
public interface DisasterScaling {
    float frequency(ServerLevel level, DisasterKind kind);

    float strength(ServerLevel level, DisasterKind kind);
}
