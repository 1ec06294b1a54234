// Stand-in for Minecraft 1.21.1: the effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = Holder.direct(new MobEffect("speed"));
    public static final Holder<MobEffect> DAMAGE_BOOST = Holder.direct(new MobEffect("strength"));

    private MobEffects() {
    }
}
