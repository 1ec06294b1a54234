/*
 * Lets a mob chasing a target break through blocks when it stops getting closer. canUse counts
 * stalled distance checks and, once the mob is stuck, asks pick for the first breakable block
 * toward the target. start sizes the dig with breakTicks, tick advances the crack overlay until
 * the block is destroyed, and stop clears any leftover overlay. After a block breaks, the stuck
 * and timer fields are primed so the next check can choose another block at once, letting the mob
 * tunnel one block after another.
 */
package com.torlaria.nights.tribe;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Breaks blocks in the way when the mob stops closing in on its target. */
final class DigGoal extends Goal {

    private final Mob mob;
    /**
     * Counts canUse calls since the last distance check; a check runs on every 20th call.
     */
    private int checkTimer;
    /**
     * Starts at Double.MAX_VALUE so the first check can never count as stalled and always resets
     * stuck to 0.
     */
    private double lastDistance = Double.MAX_VALUE;
    /**
     * Number of consecutive checks on which the distance shrank by less than 0.75 blocks.
     */
    private int stuck;
    /**
     * Block currently being broken; null while the goal is idle or right after a block is
     * finished.
     */
    @Nullable
    private BlockPos digging;
    /**
     * Ticks spent on the current block; the block breaks once this reaches needed, which comes
     * from breakTicks.
     */
    private int progress;
    private int needed;

    DigGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (!(this.mob.level() instanceof ServerLevel level) || !Tribe.mayGrief(level)) {
            return false;
        }
        LivingEntity target = this.mob.getTarget();
        if (target == null || !target.isAlive()) {
            this.stuck = 0;
            return false;
        }
        // Only start digging once the distance has failed to shrink on two
        // consecutive checks, one check per second.
        if (++this.checkTimer < 20) {
            return false;
        }
        this.checkTimer = 0;
        double distance = this.mob.distanceTo(target);
        // Inside 2 blocks the mob is close enough, and beyond 64 it is too far to dig toward, so
        // the stall count restarts.
        if (distance < 2.0 || distance > 64.0) {
            this.stuck = 0;
            this.lastDistance = distance;
            return false;
        }
        // Example: last check 10.0, now 9.5; since 9.5 > 9.25 this counts as stalled.
        if (distance > this.lastDistance - 0.75) {
            this.stuck++;
        } else {
            this.stuck = 0;
        }
        this.lastDistance = distance;
        if (this.stuck < 2) {
            return false;
        }
        this.digging = pick(level, target);
        return this.digging != null;
    }

    @Override
    public void start() {
        ServerLevel level = (ServerLevel) this.mob.level();
        this.progress = 0;
        // digging is non-null here because canUse only returns true after pick found a block.
        this.needed = this.breakTicks(level.getBlockState(this.digging), level);
        this.mob.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends once the block is gone, the target is lost, or the mob is farther than about 3.46
        // blocks (12 squared) from the block centre.
        return this.digging != null
                && this.mob.getTarget() != null
                && !this.mob.level().getBlockState(this.digging).isAir()
                && this.mob.distanceToSqr(this.digging.getCenter()) < 12.0;
    }

    @Override
    public void tick() {
        if (this.digging == null) {
            return;
        }
        ServerLevel level = (ServerLevel) this.mob.level();
        BlockState state = level.getBlockState(this.digging);
        this.mob.getLookControl().setLookAt(
                this.digging.getX() + 0.5,
                this.digging.getY() + 0.5,
                this.digging.getZ() + 0.5);
        this.progress++;
        // Crack stage is progress scaled to 0..9; e.g. needed 60 and progress 30 give stage 5.
        // Math.max keeps a zero needed from dividing by zero.
        level.destroyBlockProgress(this.mob.getId(), this.digging, Math.min(9, this.progress * 10 / Math.max(1, this.needed)));
        // Every sixth tick the mob swings and plays the block's hit sound.
        if (this.progress % 6 == 0) {
            this.mob.swing(InteractionHand.MAIN_HAND);
            level.playSound(null, this.digging, state.getSoundType().getHitSound(), SoundSource.HOSTILE, 0.6F, 0.8F);
        }
        if (this.progress >= this.needed) {
            // Stage -1 removes the crack overlay before the block is destroyed with drops,
            // credited to the mob.
            level.destroyBlockProgress(this.mob.getId(), this.digging, -1);
            level.destroyBlock(this.digging, true, this.mob);
            this.digging = null;
            // Priming stuck at 2 and the timer at 19 makes the very next canUse call run a check;
            // if the distance still has not shrunk by 0.75, a new block is picked at once.
            this.stuck = 2;
            this.checkTimer = 19;
        }
    }

    @Override
    public void stop() {
        // Clears the overlay when the goal is interrupted mid-dig.
        if (this.digging != null) {
            this.mob.level().destroyBlockProgress(this.mob.getId(), this.digging, -1);
        }
        this.digging = null;
    }

    private int breakTicks(BlockState state, ServerLevel level) {
        // Relies on digging already being set, since hardness is read at that position.
        float hardness = state.getDestroySpeed(level, this.digging);
        float speed = Math.max(1.0F, this.mob.getMainHandItem().getDestroySpeed(state));
        // Later nights dig faster, down to half the base time.
        float nightFactor = Math.max(0.5F, 1.0F - Tribe.night(this.mob) * 0.01F);
        // Example: stone hardness 1.5, speed 1, night 1 gives 1.5 * 60 / 1 * 0.99 = 89.1, rounded
        // to 89 ticks; results are clamped to 8..240.
        return Mth.clamp(Math.round(hardness * 60.0F / speed * nightFactor), 8, 240);
    }

    // Picks the first breakable block on the way to the target, based on
    // where the target is relative to the mob.
    @Nullable
    private BlockPos pick(ServerLevel level, LivingEntity target) {
        BlockPos feet = this.mob.blockPosition();
        double dx = target.getX() - this.mob.getX();
        double dz = target.getZ() - this.mob.getZ();
        double dy = target.getY() - this.mob.getY();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // The larger horizontal offset picks the facing; when |dx| equals |dz| the z axis wins.
        Direction dir = Math.abs(dx) > Math.abs(dz)
                ? (dx > 0 ? Direction.EAST : Direction.WEST)
                : (dz > 0 ? Direction.SOUTH : Direction.NORTH);
        BlockPos front = feet.relative(dir);
        List<BlockPos> candidates = new ArrayList<>();
        // With the target nearly straight below or above, dig the floor or the block two above the
        // feet.
        if (horizontal < 1.5 && dy < -1.5) {
            candidates.add(feet.below());
        } else if (horizontal < 1.5 && dy > 1.5) {
            candidates.add(feet.above(2));
        } else if (dy < -1.5) {
            // Stairs down, head first, then feet.
            candidates.add(front.above());
            candidates.add(front);
            candidates.add(front.below());
        } else if (dy > 1.5) {
            // Stairs up, starting above the head.
            candidates.add(feet.above(2));
            candidates.add(front.above(2));
            candidates.add(front.above());
            candidates.add(front);
        } else {
            candidates.add(front.above());
            candidates.add(front);
        }
        // The first breakable candidate in list order wins; null when none is breakable, so canUse
        // returns false.
        for (BlockPos candidate : candidates) {
            if (breakable(level, candidate)) {
                return candidate;
            }
        }
        return null;
    }

    static boolean breakable(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Air, any fluid (including waterlogged blocks) and blocks with a block entity are never
        // picked.
        if (state.isAir() || !state.getFluidState().isEmpty() || state.hasBlockEntity()) {
            return false;
        }
        // Collision-less blocks (grass, torches) are skipped because the
        // mob should think about obstacles, never decoration.
        if (state.getCollisionShape(level, pos).isEmpty()) {
            return false;
        }
        float hardness = state.getDestroySpeed(level, pos);
        // Negative hardness marks unbreakable blocks; anything above 25 is also treated as too
        // hard.
        return hardness >= 0.0F && hardness <= 25.0F;
    }
}
