package com.torlaria.nights.tribe;

import com.torlaria.util.NbtCompat;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A pearler throws ender pearls at a distant target it can see, using up
 * the pearl count stored in its persistent data and shown in its offhand.
 */
final class PearlGoal extends Goal {

    private final Mob mob;
    private int cooldown = 60;

    PearlGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (--this.cooldown > 0) {
            return false;
        }
        // A default of 0 means mobs without a stored count never throw.
        int pearls = NbtCompat.getInt(this.mob.getPersistentData(), Tribe.PEARLS, 0);
        if (pearls <= 0 || !this.mob.onGround()) {
            return false;
        }
        LivingEntity target = this.mob.getTarget();
        if (target == null) {
            return false;
        }
        double distance = this.mob.distanceTo(target);
        // Throws only from 12 to 48 blocks away, with line of sight.
        return distance > 12.0 && distance < 48.0 && this.mob.hasLineOfSight(target);
    }

    @Override
    public void start() {
        LivingEntity target = this.mob.getTarget();
        if (target == null || !(this.mob.level() instanceof ServerLevel level)) {
            return;
        }
        this.mob.getLookControl().setLookAt(target);
        ThrownEnderpearl pearl = new ThrownEnderpearl(level, this.mob);
        // Aim above the target: a pearl follows a lobbed arc, not a beam.
        double dx = target.getX() - this.mob.getX();
        double dz = target.getZ() - this.mob.getZ();
        // dy is measured from the pearl's spawn point, not from the mob's feet.
        double dy = target.getY() - pearl.getY();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // Raises the aim by 0.22 per horizontal block. For example, a level target 30 blocks away
        // is aimed about 6.6 blocks high.
        pearl.shoot(dx, dy + horizontal * 0.22, dz, 1.6F, 2.0F);
        level.addFreshEntity(pearl);
        level.playSound(null, this.mob.blockPosition(), SoundEvents.ENDER_PEARL_THROW, SoundSource.HOSTILE, 0.8F, 0.6F);
        this.mob.swing(InteractionHand.OFF_HAND);

        // A default of 1 here means a missing key ends at 0 rather than -1.
        int pearls = NbtCompat.getInt(this.mob.getPersistentData(), Tribe.PEARLS, 1) - 1;
        this.mob.getPersistentData().putInt(Tribe.PEARLS, pearls);
        // Keep the offhand visual in sync: the pearl left the hand.
        this.mob.setItemSlot(EquipmentSlot.OFFHAND, pearls > 0 ? new ItemStack(Items.ENDER_PEARL, pearls) : ItemStack.EMPTY);
        // The next throw comes 160 to 239 calls later.
        this.cooldown = 160 + this.mob.getRandom().nextInt(80);
    }

    @Override
    public boolean canContinueToUse() {
        return false; // one pearl per start; the cooldown paces the throws
    }
}
