// Stand-in for Minecraft 1.21.1: the fluid in a block (the stand-in world is dry).
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
    public static final FluidState EMPTY = new FluidState(true);
}
