// Stand-in for Minecraft 1.21.1: walks a mob block by block toward a point, stopping where the way is blocked.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class PathNavigation {
    private final Mob mob;
    private double x, z, speed;
    private boolean moving;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /** Starts walking; false when already there or the next block on the way is blocked. */
    public boolean moveTo(double x, double y, double z, double speed) {
        this.x = Math.floor(x) + 0.5;
        this.z = Math.floor(z) + 0.5;
        this.speed = speed;
        moving = next() != null;
        return moving;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public void stop() {
        moving = false;
    }

    public boolean isDone() {
        return !moving;
    }

    /** The centre of the next block along the larger axis toward the goal, else of the mob's own block, or null. */
    private double[] next() {
        double cx = Math.floor(mob.getX()) + 0.5, cz = Math.floor(mob.getZ()) + 0.5;
        double dx = x - cx, dz = z - cz;
        if (Math.abs(dx) >= 0.5 || Math.abs(dz) >= 0.5) {
            double[] step = Math.abs(dx) >= Math.abs(dz) ? new double[] {cx + Math.signum(dx), cz}
                    : new double[] {cx, cz + Math.signum(dz)};
            if (mob.fits(step[0], mob.getY(), step[1])) {
                return step;
            }
        }
        return Math.abs(cx - mob.getX()) + Math.abs(cz - mob.getZ()) > 0.05 ? new double[] {cx, cz} : null;
    }

    public void tick() {
        if (!moving || !mob.onGround()) {
            return;
        }
        double[] step = next();
        if (step == null) {
            moving = false;
            return;
        }
        double dx = step[0] - mob.getX(), dz = step[1] - mob.getZ(), dist = Math.sqrt(dx * dx + dz * dz);
        double pace = Math.min(dist, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speed);
        mob.setPos(mob.getX() + dx / dist * pace, mob.getY(), mob.getZ() + dz / dist * pace);
    }
}
