// Stand-in for Minecraft 1.21.1: the blocks of the flat stand-in world and the mod.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block(0.0F, false, false, SoundType.STONE);
    public static final Block STONE = new Block(1.5F, true, true, SoundType.STONE);
    public static final Block COBBLESTONE = new Block(2.0F, true, true, SoundType.STONE);
    public static final Block DIRT = new Block(0.5F, true, false, SoundType.GRASS);
    public static final Block GRASS_BLOCK = new Block(0.6F, true, false, SoundType.GRASS);
    public static final Block BEDROCK = new Block(-1.0F, true, false, SoundType.STONE);

    private Blocks() {
    }
}
