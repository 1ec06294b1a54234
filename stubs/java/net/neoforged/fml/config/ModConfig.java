// Stand-in for NeoForge 21.1: the kinds of config.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
