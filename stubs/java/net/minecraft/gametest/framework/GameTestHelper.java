// Stand-in for Minecraft 1.21.1: what a game test sees: its level, its origin, checks and tick hooks.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    final List<Runnable> eachTick = new ArrayList<>();
    final Map<Long, Runnable> atTick = new HashMap<>();
    final List<ServerPlayer> mockPlayers = new ArrayList<>();
    Runnable successCheck;
    boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public BlockPos absolutePos(BlockPos relative) {
        return origin.offset(relative.getX(), relative.getY(), relative.getZ());
    }

    /** A creative player with no mod channels, online at the test's origin until the test ends. */
    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer player = new ServerPlayer(level, "test-mock-player-" + mockPlayers.size(), 0, Set.of());
        player.setGameMode(GameType.CREATIVE);
        BlockPos at = absolutePos(new BlockPos(0, 1, 0));
        player.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0, 0);
        mockPlayers.add(player);
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) {
            throw new GameTestAssertException(message);
        }
    }

    public void assertFalse(boolean condition, String message) {
        assertTrue(!condition, message);
    }

    public <N> void assertValueEqual(N actual, N expected, String name) {
        assertTrue(Objects.equals(actual, expected), "Expected " + name + " to be " + expected + ", but was " + actual);
    }

    public void onEachTick(Runnable hook) {
        eachTick.add(hook);
    }

    /** Runs the hook once, on that tick of the test (counted from 1), if the test is still running. */
    public void runAtTickTime(long tick, Runnable hook) {
        atTick.put(tick, hook);
    }

    /** The check is tried every tick; the test passes the first time it runs without failing. */
    public void succeedWhen(Runnable check) {
        successCheck = check;
    }

    public void succeed() {
        succeeded = true;
    }
}
