package com.torlaria.api;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.Event;

/** Posted on the game bus by the front engine when a disaster is over. */
public class DisasterEndEvent extends Event {
    private final ServerLevel level;
    private final DisasterKind kind;

    public DisasterEndEvent(final ServerLevel level, final DisasterKind kind) {
        this.level = level;
        this.kind = kind;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public DisasterKind getKind() {
        return kind;
    }
}
