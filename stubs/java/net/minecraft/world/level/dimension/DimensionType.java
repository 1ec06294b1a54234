// Stand-in for Minecraft 1.21.1: a dimension's kind.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasCeiling) {
    public static final DimensionType OVERWORLD = new DimensionType(false);
}
