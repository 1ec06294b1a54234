// Stand-in for Minecraft 1.21.1: a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /**
     * Minecraft's enum has more values.
     */
    public enum BedSleepingProblem {
        NOT_POSSIBLE_NOW, OTHER_PROBLEM
    }

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }
}
