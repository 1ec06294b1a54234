// Stand-in for Minecraft 1.21.1: a status effect, known by its id.
package net.minecraft.world.effect;

public record MobEffect(String id) {
}
