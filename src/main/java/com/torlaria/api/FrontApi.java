package com.torlaria.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Where other mods hook into the front engine's disasters: gates that may veto one, and scalings
 * that change how often they come.
 */
public final class FrontApi {
    /** Registered at mod construction and read on the server thread, so a copy-on-write list. */
    private static final List<DisasterGate> GATES = new CopyOnWriteArrayList<>();
    private static final List<DisasterScaling> SCALINGS = new CopyOnWriteArrayList<>();

    private FrontApi() {}

    public static void registerGate(final DisasterGate gate) {
        GATES.add(gate);
    }

    public static void registerScaling(final DisasterScaling scaling) {
        SCALINGS.add(scaling);
    }

    /** A disaster may start only when every registered gate allows it; with none, all may. */
    public static boolean allowed(final ServerLevel level, final DisasterKind kind, final BlockPos centre) {
        for (final DisasterGate gate : GATES) {
            if (!gate.allows(level, kind, centre)) {
                return false;
            }
        }
        return true;
    }

    /** The registered frequencies multiplied together, so 1 with none registered. */
    public static float frequency(final ServerLevel level, final DisasterKind kind) {
        float value = 1.0F;
        for (final DisasterScaling scaling : SCALINGS) {
            value *= scaling.frequency(level, kind);
        }
        return value;
    }
}
