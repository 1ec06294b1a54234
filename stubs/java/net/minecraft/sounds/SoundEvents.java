// Stand-in for Minecraft 1.21.1: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final SoundEvent WITHER_SPAWN = new SoundEvent("entity.wither.spawn");
    /**
     * These holders come from Holder.direct and are registered nowhere, unlike Minecraft, whose
     * sounds are registry references.
     */
    public static final Holder<SoundEvent> AMBIENT_CAVE = Holder.direct(new SoundEvent("ambient.cave"));
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent("entity.player.levelup");
    public static final Holder<SoundEvent> RAID_HORN = Holder.direct(new SoundEvent("event.raid.horn"));
    public static final SoundEvent STONE_PLACE = new SoundEvent("block.stone.place");
    public static final SoundEvent STONE_HIT = new SoundEvent("block.stone.hit");
    public static final SoundEvent GRASS_HIT = new SoundEvent("block.grass.hit");
    public static final SoundEvent TNT_PRIMED = new SoundEvent("entity.tnt.primed");
    public static final SoundEvent FISHING_BOBBER_THROW = new SoundEvent("entity.fishing_bobber.throw");
    public static final SoundEvent FISHING_BOBBER_RETRIEVE = new SoundEvent("entity.fishing_bobber.retrieve");
    public static final SoundEvent ENDER_PEARL_THROW = new SoundEvent("entity.ender_pearl.throw");

    private SoundEvents() {
    }
}
