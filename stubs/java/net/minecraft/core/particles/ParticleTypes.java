// Stand-in for Minecraft 1.21.1: the particle types the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions CRIT = new ParticleOptions("crit");
    public static final ParticleOptions LARGE_SMOKE = new ParticleOptions("large_smoke");

    private ParticleTypes() {
    }
}
