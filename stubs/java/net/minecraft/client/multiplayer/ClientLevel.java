// Stand-in for Minecraft 1.21.1: the client's view of a level, read straight from the server level.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel {
    private final ServerLevel serverLevel;

    public ClientLevel(ServerLevel serverLevel) { this.serverLevel = serverLevel; }

    public long getGameTime() { return serverLevel.getGameTime(); }

    public long getDayTime() { return serverLevel.getDayTime(); }

    /** The stand-in world has no weather. */
    public float getRainLevel(float partialTick) { return 0; }

    public DimensionType dimensionType() { return serverLevel.dimensionType(); }

    /** The sky's turn, 0 to 1: 0 at noon (6000), 0.5 at midnight (18000). */
    public float getTimeOfDay(float partialTick) {
        float t = Math.floorMod(getDayTime(), 24000L) / 24000F + partialTick / 24000F - 0.25F;
        return t - (float) Math.floor(t);
    }
}
