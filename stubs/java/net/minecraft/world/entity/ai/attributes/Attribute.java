// Stand-in for Minecraft 1.21.1: an attribute kind.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String id) {
}
