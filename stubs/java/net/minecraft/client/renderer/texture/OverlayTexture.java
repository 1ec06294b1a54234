// Stand-in for Minecraft 1.21.1: packed overlay values.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 655360;

    private OverlayTexture() {}
}
