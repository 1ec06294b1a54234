// Stand-in for NeoForge 21.1: marker for a config spec a mod can register.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
