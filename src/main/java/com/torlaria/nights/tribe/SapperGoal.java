/*
 * Makes a TNT-holding mob prime TNT where it stands once it is close to its target or stalled near
 * it, then run away. canUse runs a stall check on every 20th call. start spawns the primed TNT
 * with a 50-tick fuse and empties the main hand, so canUse fails from then on. It then sends the
 * mob about 10 blocks straight away from the target, and the goal runs until fleeTicks counts
 * down.
 */
package com.torlaria.nights.tribe;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * The sapper keeps its TNT in its main hand until close or blocked, then
 * primes it and flees from the target.
 */
final class SapperGoal extends Goal {

    private final Mob mob;
    private int fleeTicks;
    private int checkTimer;
    private double lastDistance = Double.MAX_VALUE;
    private int stuck;

    SapperGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (!this.mob.getMainHandItem().is(Items.TNT) || !(this.mob.level() instanceof ServerLevel level) || !Tribe.mayGrief(level)) {
            return false;
        }
        LivingEntity target = this.mob.getTarget();
        if (target == null) {
            return false;
        }
        double distance = this.mob.distanceTo(target);
        if (++this.checkTimer >= 20) {
            this.checkTimer = 0;
            // Stalled means the distance shrank by less than 0.75 since the last check; e.g. 8.0
            // to 7.5 increments stuck.
            this.stuck = distance > this.lastDistance - 0.75 ? this.stuck + 1 : 0;
            this.lastDistance = distance;
        }
        // Detonate in melee range, or within 12 blocks if the sapper has
        // stopped closing in or cannot see the target.
        return distance < 3.5 || (distance < 12.0 && (this.stuck >= 2 || !this.mob.hasLineOfSight(target)));
    }

    @Override
    public void start() {
        LivingEntity target = this.mob.getTarget();
        ServerLevel level = (ServerLevel) this.mob.level();
        PrimedTnt tnt = new PrimedTnt(level, this.mob.getX(), this.mob.getY(), this.mob.getZ(), this.mob);
        tnt.setFuse(50);
        level.addFreshEntity(tnt);
        level.playSound(null, this.mob.blockPosition(), SoundEvents.TNT_PRIMED, SoundSource.HOSTILE, 1.0F, 1.0F);
        this.mob.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        // Retreat before the fuse runs out.
        Vec3 away = target == null ? Vec3.ZERO : this.mob.position().subtract(target.position()).normalize().scale(10.0);
        Vec3 dest = this.mob.position().add(away);
        this.mob.getNavigation().moveTo(dest.x, dest.y, dest.z, 1.5);
        this.fleeTicks = 50;
    }

    @Override
    public boolean canContinueToUse() {
        // fleeTicks matches the 50-tick fuse, so the goal keeps the MOVE flag while the TNT burns.
        return --this.fleeTicks > 0;
    }
}
