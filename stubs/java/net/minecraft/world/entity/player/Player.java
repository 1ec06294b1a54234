// Stand-in for Minecraft 1.21.1: a player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public enum BedSleepingProblem {
        NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OBSTRUCTED, OTHER_PROBLEM, NOT_SAFE
    }

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public abstract boolean isCreative();

    public abstract boolean isSpectator();

    /** Shows a message in chat, or on the action bar when overlay is true. */
    public abstract void displayClientMessage(Component message, boolean overlay);
}
