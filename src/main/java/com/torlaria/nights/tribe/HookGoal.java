package com.torlaria.nights.tribe;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * A hooker holding a fishing rod snags its target and pulls it closer. The
 * pull is applied at once; no bobber entity is spawned.
 */
final class HookGoal extends Goal {

    private final Mob mob;
    /**
     * Decremented on every canUse call, so the first reel waits at least 40 calls.
     */
    private int cooldown = 40;

    HookGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // The cooldown counts down even while no rod is held, because it is decremented first.
        if (--this.cooldown > 0 || !this.mob.getMainHandItem().is(Items.FISHING_ROD)) {
            return false;
        }
        LivingEntity target = this.mob.getTarget();
        if (target == null || !target.isAlive()) {
            return false;
        }
        double distance = this.mob.distanceTo(target);
        // Only reels from 4 to 18 blocks away, and only with line of sight.
        return distance > 4.0 && distance < 18.0 && this.mob.hasLineOfSight(target);
    }

    @Override
    public void start() {
        LivingEntity target = this.mob.getTarget();
        if (target == null || !(this.mob.level() instanceof ServerLevel level)) {
            return;
        }
        this.mob.getLookControl().setLookAt(target);
        this.mob.swing(InteractionHand.MAIN_HAND);
        // A quick line of particles so the cast reads visually.
        Vec3 from = this.mob.getEyePosition();
        Vec3 to = target.position().add(0.0, target.getBbHeight() * 0.6, 0.0);
        for (int i = 1; i < 12; i++) {
            Vec3 p = from.lerp(to, i / 12.0);
            level.sendParticles(ParticleTypes.CRIT, p.x, p.y, p.z, 1, 0, 0, 0, 0);
        }
        // Reel: add a horizontal pull toward the mob plus a small hop.
        Vec3 pull = this.mob.position().subtract(target.position()).scale(0.12);
        // Example: a target 10 blocks away on level ground gets 1.2 horizontal and about 0.25 +
        // 0.088 = 0.34 vertical. The vertical push is capped at 0.6.
        target.push(pull.x, Math.min(0.6, 0.25 + pull.y + Math.sqrt(pull.length()) * 0.08), pull.z);
        // Marks the velocity change to be sent to the client. Without this a player would not feel
        // the pull.
        target.hurtMarked = true;
        level.playSound(null, this.mob.blockPosition(), SoundEvents.FISHING_BOBBER_THROW, SoundSource.HOSTILE, 0.8F, 0.6F);
        level.playSound(null, target.blockPosition(), SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.HOSTILE, 1.0F, 0.8F);
        // The next reel comes 100 to 159 calls later.
        this.cooldown = 100 + this.mob.getRandom().nextInt(60);
    }

    @Override
    public boolean canContinueToUse() {
        return false; // a single reel per start
    }
}
