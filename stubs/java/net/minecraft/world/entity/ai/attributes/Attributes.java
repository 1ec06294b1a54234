// Stand-in for Minecraft 1.21.1: the attributes the mod and the stand-in read.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("max_health"));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute("follow_range"));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("movement_speed"));

    private Attributes() {
    }
}
