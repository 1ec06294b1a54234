/*
 * Lets a melee mob climb toward a target standing high above it by jumping and placing cobblestone
 * in the cell it just left. canUse checks height, distance and space, start records the feet
 * position and jumps, and tick places the block once the mob has risen almost a full block. The
 * goal ends after placing or after 20 ticks. placed is never reset, so each goal instance places
 * at most MAX_BLOCKS blocks in total.
 */
package com.torlaria.nights.tribe;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

/** Melee members build cobblestone pillars up to reach elevated targets. */
final class PillarGoal extends Goal {

    private static final int MAX_BLOCKS = 24;  //Max blocks before stopping

    private final Mob mob;
    @Nullable
    private BlockPos placing;
    private int ticks;
    private int placed;

    PillarGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        if (!(this.mob.level() instanceof ServerLevel level) || !Tribe.mayGrief(level) || this.placed >= MAX_BLOCKS || !this.mob.onGround()) {
            return false;
        }
        LivingEntity target = this.mob.getTarget();
        if (target == null) {
            return false;
        }
        double dx = target.getX() - this.mob.getX();
        double dz = target.getZ() - this.mob.getZ();
        // Needs the target at least 2.5 blocks higher and within 5 blocks horizontally (25
        // squared).
        if (target.getY() - this.mob.getY() < 2.5 || dx * dx + dz * dz > 25.0) {
            return false;
        }
        // Only pillar when the feet block can be replaced and nothing solid
        // is two blocks overhead.
        BlockPos feet = this.mob.blockPosition();
        return level.getBlockState(feet).canBeReplaced()
                && level.getBlockState(feet.above(2)).getCollisionShape(level, feet.above(2)).isEmpty();
    }

    @Override
    public void start() {
        this.placing = this.mob.blockPosition();
        this.ticks = 0;
        this.mob.getNavigation().stop();
        this.mob.getJumpControl().jump();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends once the block is placed, which clears placing, or after 20 ticks if the jump never
        // lifts the mob high enough.
        return this.placing != null && this.ticks < 20;
    }

    @Override
    public void tick() {
        this.ticks++;
        if (this.placing == null) {
            return;
        }
        ServerLevel level = (ServerLevel) this.mob.level();
        // Place the block under the mob once its jump has lifted it clear.
        if (this.mob.getY() >= this.placing.getY() + 0.95 && level.getBlockState(this.placing).canBeReplaced()) {
            level.setBlockAndUpdate(this.placing, Blocks.COBBLESTONE.defaultBlockState());
            level.playSound(null, this.placing, SoundEvents.STONE_PLACE, SoundSource.HOSTILE, 1.0F, 0.9F);
            this.placed++;
            this.placing = null;
        }
    }

    @Override
    public void stop() {
        this.placing = null;
    }
}
