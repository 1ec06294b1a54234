// Stand-in for Minecraft 1.21.1: the client's settings.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    /** In chunks. */
    public int renderDistance = 12;

    public int getEffectiveRenderDistance() { return renderDistance; }
}
