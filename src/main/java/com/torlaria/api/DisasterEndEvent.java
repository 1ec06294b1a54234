package com.torlaria.api;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.Event;

/** Posted on the game bus by the front engine when a disaster is over. */
public class DisasterEndEvent extends Event {
    private final ServerLevel level;

    public DisasterEndEvent(final ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }
}
