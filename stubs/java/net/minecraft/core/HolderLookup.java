// Stand-in for Minecraft 1.21.1: registry lookups (none are needed by the stand-in).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
