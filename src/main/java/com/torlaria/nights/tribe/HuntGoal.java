/*
 * Makes the nearest eligible player the mob's target. canUse rescans every 20 calls, starting
 * right away because cooldown begins at 0, and succeeds only when that player is not already the
 * target. start sets the target, and since canContinueToUse is false the goal ends at once so
 * rescans continue.
 */
package com.torlaria.nights.tribe;

import java.util.EnumSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

import org.jetbrains.annotations.Nullable;

/** Raiders hunt players, not villagers — tribes come for the players. */
final class HuntGoal extends Goal {

    private final Mob mob;
    private int cooldown;
    @Nullable
    private ServerPlayer prey;

    HuntGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (--this.cooldown > 0) {
            return false;
        }
        this.cooldown = 20;
        this.prey = Tribe.nearestPrey(this.mob, 128.0);
        return this.prey != null && this.mob.getTarget() != this.prey;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.prey);
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }
}
