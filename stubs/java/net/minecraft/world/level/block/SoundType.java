// Stand-in for Minecraft 1.21.1: the sounds of a block.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public record SoundType(SoundEvent getHitSound) {
    public static final SoundType STONE = new SoundType(SoundEvents.STONE_HIT);
    public static final SoundType GRASS = new SoundType(SoundEvents.GRASS_HIT);
}
