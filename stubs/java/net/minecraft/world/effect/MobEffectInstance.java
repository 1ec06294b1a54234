// Stand-in for Minecraft 1.21.1: an effect with duration (-1 is endless) and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> getEffect, int getDuration, int getAmplifier, boolean isAmbient,
        boolean isVisible) {
}
