// Stand-in for Minecraft 1.21.1: a particle type, known by its id.
package net.minecraft.core.particles;

public record ParticleOptions(String id) {
}
