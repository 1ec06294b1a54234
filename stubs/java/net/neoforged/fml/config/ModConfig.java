// Stand-in for NeoForge 21.1: config kinds (only the Type enum is needed).
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
