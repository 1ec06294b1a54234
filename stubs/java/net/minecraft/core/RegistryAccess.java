// Stand-in for Minecraft 1.21.1: the level's registries (empty here).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
