// Stand-in for Minecraft 1.21.1: lit TNT; when its fuse runs out it blows up the blocks and hurts the bodies near it.
package net.minecraft.world.entity.item;

import java.util.ArrayList;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class PrimedTnt extends Entity {
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        super(null, level);
        setPos(x, y, z);
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    public int getFuse() {
        return fuse;
    }

    @Override
    public float getBbHeight() {
        return 0.98F;
    }

    @Override
    public float getBbWidth() {
        return 0.98F;
    }

    @Override
    public void tick() {
        move();
        if (--fuse <= 0) {
            discard();
            explode();
        }
    }

    /** Radius 3: breakable blocks of hardness below 10 go, bodies within 6 take up to 24 damage. */
    private void explode() {
        for (BlockPos pos : BlockPos.betweenClosed(blockPosition().offset(-3, -3, -3), blockPosition().offset(3, 3, 3))) {
            float hardness = level().getBlockState(pos).getDestroySpeed(level(), pos);
            if (pos.getCenter().distanceToSqr(position()) <= 9 && hardness >= 0 && hardness < 10) {
                level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            }
        }
        for (Entity e : new ArrayList<>(level().getAllEntities())) {
            double d = Math.sqrt(e.distanceToSqr(this));
            if (e instanceof LivingEntity living && d < 6) {
                living.hurt(level().damageSources().explosion(), (float) (24 * (1 - d / 6)));
            }
        }
    }
}
