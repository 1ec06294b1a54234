package com.torlaria.api;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** Decides whether a disaster of this kind may start around centre. */
@FunctionalInterface
public interface DisasterGate {
    boolean allows(ServerLevel level, DisasterKind kind, BlockPos centre);
}
