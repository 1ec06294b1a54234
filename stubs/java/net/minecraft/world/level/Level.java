// Stand-in for Minecraft 1.21.1: a world of block states over a flat ground, with its entities and clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    /** The flat ground: grass at y 63 over dirt and stone, bedrock at the bottom. */
    public static final int GROUND = 63, MIN_Y = -64, MAX_Y = 320;
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    /** Each sound played, as "id at x y z", for whoever watches the world. */
    public final List<String> sounds = new ArrayList<>();
    private final RandomSource random = RandomSource.create();
    private final GameRules gameRules = new GameRules();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime, dayTime;

    protected Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public abstract MinecraftServer getServer();

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public int getMoonPhase() {
        return (int) (Math.floorDiv(dayTime, 24000L) % 8L);
    }

    public DimensionType dimensionType() {
        return DimensionType.OVERWORLD;
    }

    public RandomSource getRandom() {
        return random;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public RegistryAccess registryAccess() {
        return RegistryAccess.EMPTY;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState set = blocks.get(pos);
        if (set != null) {
            return set;
        }
        int y = pos.getY();
        return (y > GROUND || y < MIN_Y ? Blocks.AIR : y == GROUND ? Blocks.GRASS_BLOCK : y > GROUND - 4 ? Blocks.DIRT
                : y == MIN_Y ? Blocks.BEDROCK : Blocks.STONE).defaultBlockState();
    }

    /**
     * Flags are ignored: no neighbour updates or client sync happen, unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() >= MAX_Y) {
            return false;
        }
        blocks.put(pos.immutable(), state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    /**
     * Never drops items and ignores the breaker; plays the hit sound where Minecraft plays break
     * effects.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        if (getBlockState(pos).isAir()) {
            return false;
        }
        playSound(null, pos, getBlockState(pos).getSoundType().getHitSound(), SoundSource.BLOCKS, 1.0F, 1.0F);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** The crack overlay (stage 0 to 9, else cleared) is drawn by clients alone; the stand-in draws none. */
    public void destroyBlockProgress(int breakerId, BlockPos pos, int stage) {
    }

    /**
     * Ignores the heightmap type and scans top-down on each call, unlike Minecraft's stored
     * heightmaps.
     */
    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            if (getBlockState(new BlockPos(x, y, z)).blocksMotion()) {
                return y + 1;
            }
        }
        return MIN_Y;
    }

    /**
     * Only records the sound; nothing is heard and the excluded player is ignored.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.id() + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ());
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
