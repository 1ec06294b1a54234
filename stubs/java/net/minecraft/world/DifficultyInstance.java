// Stand-in for Minecraft 1.21.1: the local difficulty at a place.
package net.minecraft.world;

public record DifficultyInstance(float getEffectiveDifficulty) {
}
