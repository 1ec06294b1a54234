// Stand-in for Minecraft 1.21.1: the one state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean canBeReplaced() {
        return !block.solid();
    }

    public boolean blocksMotion() {
        return block.solid();
    }

    /**
     * No block has a block entity in this stub.
     */
    public boolean hasBlockEntity() {
        return false;
    }

    public FluidState getFluidState() {
        return FluidState.EMPTY;
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.solid() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    /**
     * Every face of a solid block counts as sturdy here, whatever its shape.
     */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction face) {
        return block.solid();
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return block.hardness();
    }

    public SoundType getSoundType() {
        return block.soundType();
    }
}
