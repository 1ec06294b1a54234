// Stand-in for Minecraft 1.21.1: a block kind with its hardness and collision.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    final float hardness;
    final boolean solid;
    private final boolean needsPickaxe;
    final SoundType sound;
    /**
     * One shared state per block; Minecraft blocks can have many states with properties.
     */
    private final BlockState state = new BlockState(this);

    Block(float hardness, boolean solid, boolean needsPickaxe, SoundType sound) {
        this.hardness = hardness;
        this.solid = solid;
        this.needsPickaxe = needsPickaxe;
        this.sound = sound;
    }

    public BlockState defaultBlockState() {
        return state;
    }

    public boolean needsPickaxe() {
        return needsPickaxe;
    }

    public float hardness() {
        return hardness;
    }

    public boolean solid() {
        return solid;
    }

    public SoundType soundType() {
        return sound;
    }
}
