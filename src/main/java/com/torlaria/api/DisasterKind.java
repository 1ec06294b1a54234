package com.torlaria.api;

/** The disasters the front engine can start. */
public enum DisasterKind {
    EARTHQUAKE,
    METEOR,
    AURORA
}
