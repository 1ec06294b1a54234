// Stand-in for Minecraft 1.21.1: a melee mob's plain chase of its target, striking it in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class MeleeAttackGoal extends Goal {
    private final Mob mob;
    private final double speed;
    private int cooldown;

    public MeleeAttackGoal(Mob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /** Usable while the way one block nearer the target is open. */
    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && mob.getNavigation().moveTo(target, speed);
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive() && !mob.getNavigation().isDone();
    }

    @Override
    public void stop() {
        mob.getNavigation().stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) {
            return;
        }
        mob.getLookControl().setLookAt(target);
        mob.getNavigation().moveTo(target, speed);
        // Deals a fixed 3 damage within a squared distance of 2.5; Minecraft's goal strikes
        // through doHurtTarget, using the mob's attack damage and reach.
        if (--cooldown <= 0 && mob.distanceToSqr(target) < 2.5) {
            cooldown = 20;
            target.hurt(mob.level().damageSources().mobAttack(mob), 3.0F);
        }
    }
}
