// Stand-in for Minecraft 1.21.1: the server's level, with its players, loaded chunks and saved data.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    /** Chunks within this many of a player are loaded. */
    public static final int VIEW_DISTANCE = 8;
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final Set<Long> forcedChunks = new HashSet<>();
    /** Each particle burst sent, as "id x count". */
    public final List<String> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, long seed, DimensionDataStorage dataStorage) {
        super(false);
        this.server = server;
        this.seed = seed;
        this.dataStorage = dataStorage;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public long getSeed() {
        return seed;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public void setGameTime(long time) {
        gameTime = time;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer p && !p.isRemoved()) {
                players.add(p);
            }
        }
        return players;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** Adds the entity unless a listener of the join event cancels it. */
    public boolean addFreshEntity(Entity entity) {
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
        entity.getPassengers().forEach(this::addFreshEntity);
    }

    public void setChunkForced(int chunkX, int chunkZ, boolean forced) {
        long key = ((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL);
        if (forced) {
            forcedChunks.add(key);
        } else {
            forcedChunks.remove(key);
        }
    }

    /** Loaded when forced or within the view distance of a player. */
    public boolean hasChunk(int chunkX, int chunkZ) {
        if (forcedChunks.contains(((long) chunkX << 32) ^ (chunkZ & 0xFFFFFFFFL))) {
            return true;
        }
        for (ServerPlayer p : players()) {
            BlockPos at = p.blockPosition();
            if (Math.abs((at.getX() >> 4) - chunkX) <= VIEW_DISTANCE && Math.abs((at.getZ() >> 4) - chunkZ) <= VIEW_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixed at 2.0 here; the real value depends on the difficulty setting, the time, the moon
     * phase and the chunk's inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(2.0F);
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        // Records the burst and returns count; the real method sends the particles to nearby
        // players and returns how many received them.
        particles.add(type.id() + " x" + count);
        return count;
    }

    /** One tick: the clocks advance, then every entity in the level moves. */
    public void tick() {
        gameTime++;
        // Day time always advances here; the real level holds it when doDaylightCycle is off and
        // skips to morning when the players sleep.
        dayTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) {
                e.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
