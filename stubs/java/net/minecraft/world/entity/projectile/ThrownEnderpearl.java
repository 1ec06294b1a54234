// Stand-in for Minecraft 1.21.1: a thrown pearl; where it lands its owner is moved.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ThrownEnderpearl extends Entity {
    private final LivingEntity owner;

    public ThrownEnderpearl(Level level, LivingEntity owner) {
        super(null, level);
        this.owner = owner;
        Vec3 eye = owner.getEyePosition();
        setPos(owner.getX(), eye.y - 0.1, owner.getZ());
    }

    @Override
    public float getBbHeight() {
        return 0.25F;
    }

    @Override
    public float getBbWidth() {
        return 0.25F;
    }

    /** Aims along (x, y, z) at the given speed, spread by up to inaccuracy hundredths each way. */
    public void shoot(double x, double y, double z, float speed, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        dir = dir.add((random.nextDouble() - 0.5) * 0.015 * inaccuracy, (random.nextDouble() - 0.5) * 0.015 * inaccuracy,
                (random.nextDouble() - 0.5) * 0.015 * inaccuracy);
        setDeltaMovement(dir.scale(speed));
    }

    /** Flies with light gravity until it meets a block or the void, then brings its owner there. */
    @Override
    public void tick() {
        Vec3 d = getDeltaMovement();
        Vec3 next = position().add(d);
        if (solidAt(next.x, next.y, next.z) || next.y < Level.MIN_Y) {
            discard();
            if (owner.isAlive() && next.y >= Level.MIN_Y) {
                owner.moveTo(getX(), Math.floor(next.y) + 1, getZ(), owner.getYRot(), owner.getXRot());
            }
            return;
        }
        setPos(next.x, next.y, next.z);
        setDeltaMovement(new Vec3(d.x * 0.99, d.y * 0.99 - 0.03, d.z * 0.99));
    }
}
