// Stand-in for Minecraft 1.21.1: turns a mob to face a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public final class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Sets the body yaw at once; Minecraft turns the head gradually.
     */
    public void setLookAt(double x, double y, double z) {
        mob.setYRot((float) Math.toDegrees(Math.atan2(z - mob.getZ(), x - mob.getX())) - 90.0F);
    }

    public void setLookAt(Entity entity) {
        setLookAt(entity.getX(), entity.getEyePosition().y, entity.getZ());
    }
}
