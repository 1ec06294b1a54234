/*
 * Spawns tribe waves around players. wave walks the player list, skips dead players and those
 * outside the run, and calls spawnTribe for each one. A player who got mobs is told with a red
 * action-bar message and a raid horn. spawnTribe sizes the pack, trims it to the per-player alive
 * budget and finds an anchor on loaded, standable ground, then scatters the pack around it through
 * spawn. spawn builds each mob, tags its role and night, equips it through TribeGear and adds it
 * with its riders.
 */
package com.torlaria.nights.tribe;

import com.torlaria.nights.Moon;
import com.torlaria.nights.NightCycle;
import com.torlaria.nights.NightsConfig;
import com.torlaria.nights.RunData;
import com.torlaria.util.FrontLevels;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

/**
 * The tribe waves: for each living player in the run, a pack that grows with
 * the night and the moon, spawned on loaded ground around them and capped by
 * how many tribe mobs are already near.
 */
public final class TribeSpawner {

    private TribeSpawner() {
    }

    /** How many this player gets tonight. */
    public static int size(int night, int moons) {
        // The size grows linearly from the base; with base 4 and growth 0.5, night 5 gives 6.
        double raw = NightsConfig.TRIBE_BASE_SIZE.get()
                + NightsConfig.TRIBE_GROWTH.get() * (night - 1);
        if (Moon.full(moons)) {
            raw *= 1.5;
        }
        if (Moon.blue(moons)) {
            raw *= 1.15;
        }
        // Both moon factors can apply: 6 × 1.5 × 1.15 = 10.35 rounds to 10, then it is clamped to
        // at least 1 and at most the configured maximum.
        return Mth.clamp((int) Math.round(raw), 1, NightsConfig.TRIBE_MAX_SIZE.get());
    }

    /** One wave on every living player of the run. */
    public static void wave(MinecraftServer server, RunData data) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (!player.isAlive() || !NightCycle.inRun(player, data)) {
                continue;
            }
            // Uses the player's own level, so a player in another dimension is raided there.
            int spawned = spawnTribe(player.serverLevel(), player, data.night, data.moons);
            if (spawned > 0) {
                // The true flag shows the message on the action bar, not in chat.
                player.displayClientMessage(Component.translatable(
                                "torlaria_nights.wave", spawned)
                        .withStyle(ChatFormatting.RED), true);
                // A null source player means everyone nearby hears it, including this player.
                player.level().playSound(null, player.blockPosition(), SoundEvents.RAID_HORN.value(),
                        SoundSource.HOSTILE, 0.6f, 1.0f);
            }
        }
    }

    /** A raid on this player; returns mobs actually landed. Zero is fine. */
    public static int spawnTribe(ServerLevel level, ServerPlayer player, int night, int moons) {
        int size = size(night, moons);
        // per-player budget within 128 blocks
        size = Math.min(size, NightsConfig.TRIBE_MAX_ALIVE.get() - Tribe.countNear(level, player, 128.0));
        if (size <= 0) {
            return 0;
        }
        RandomSource random = level.getRandom();
        // an anchor spot 24..44 blocks away on loaded ground; no such spot, no wave
        BlockPos anchor = null;
        // Up to 24 random tries at any angle, 24 to 44 blocks out, stopping at the first standable
        // spot; the player's Y is used only under a ceiling.
        for (int i = 0; i < 24 && anchor == null; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double dist = 24.0 + random.nextDouble() * 20.0;
            anchor = ground(level, Mth.floor(player.getX() + Math.cos(angle) * dist),
                    Mth.floor(player.getZ() + Math.sin(angle) * dist), player.getBlockY());
        }
        if (anchor == null) {
            return 0;
        }
        int spawned = 0;
        // Only the first mob can be the ravager pick, from night 20 at a 25% chance per raid.
        boolean ravager = night >= 20 && random.nextFloat() < 0.25f;
        for (int i = 0; i < size; i++) {
            // The rest scatter within -3..3 blocks of the anchor on each axis; when that spot
            // fails they fall back onto the anchor itself.
            BlockPos at = i == 0 ? anchor
                    : ground(level, anchor.getX() + random.nextInt(7) - 3,
                    anchor.getZ() + random.nextInt(7) - 3, anchor.getY());
            if (at == null) {
                at = anchor;
            }
            EntityType<? extends Mob> type = Tribe.pick(random, night, ravager && i == 0);
            // Mobs whose creation failed are not counted.
            if (spawn(level, type, at, night, moons, null) != null) {
                spawned++;
            }
        }
        return spawned;
    }

    /**
     * One tribe mob, fitted out, tagged and persistent. Role null means rolled.
     */
    public static @Nullable Mob spawn(ServerLevel level, EntityType<? extends Mob> type, BlockPos at,
                                      int night, int moons, Tribe.@Nullable Role forcedRole) {
        Mob mob = type.create(level);
        if (mob == null) {
            return null;
        }
        RandomSource random = level.getRandom();
        mob.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5,
                random.nextFloat() * 360f, 0f);
        // Runs before equip so the mob already holds its default item, which TribeGear copies for
        // skeletons and pillagers.
        mob.finalizeSpawn(level, level.getCurrentDifficultyAt(at), MobSpawnType.EVENT, null);

        Tribe.Role role = forcedRole != null ? forcedRole : Tribe.rollRole(random, mob, night);
        mob.getPersistentData().putString(Tribe.ROLE, role.name());
        mob.getPersistentData().putInt(Tribe.NIGHT, night);
        TribeGear.equip(mob, level, night, moons, role, random);

        mob.addTag(Tribe.TAG);
        // Keeps the mob from despawning when players move away.
        mob.setPersistenceRequired();
        // riders belong to the tribe too
        for (Entity passenger : mob.getPassengers()) {
            passenger.addTag(Tribe.TAG);
        }
        // Adds the mob and its passengers in one call.
        level.addFreshEntityWithPassengers(mob);
        return mob;
    }

    /** Dry, solid, room for a body; searched around aroundY under a ceiling, else the surface. */
    static @Nullable BlockPos ground(ServerLevel level, int x, int z, int aroundY) {
        // Returns null on unloaded columns, so the search never reaches into unloaded chunks.
        if (!FrontLevels.loaded(level, x, z)) {
            return null;
        }
        if (level.dimensionType().hasCeiling()) {
            // Under a ceiling it scans from 8 above to 8 below aroundY, so the highest standable
            // spot in that band wins.
            for (int dy = 8; dy >= -8; dy--) {
                BlockPos pos = new BlockPos(x, aroundY + dy, z);
                if (standable(level, pos)) {
                    return pos;
                }
            }
            return null;
        }
        // The heightmap gives the Y just above the top motion-blocking block, leaves ignored;
        // fluids count as blocking, so a water surface fails the check below.
        BlockPos pos = new BlockPos(x, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
        return standable(level, pos) ? pos : null;
    }

    private static boolean standable(ServerLevel level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Needs a sturdy, dry top face below, no collision and no fluid at the feet, and no
        // collision at head height, for two blocks of clearance.
        return below.isFaceSturdy(level, pos.below(), Direction.UP)
                && below.getFluidState().isEmpty()
                && level.getBlockState(pos).getCollisionShape(level, pos).isEmpty()
                && level.getBlockState(pos).getFluidState().isEmpty()
                && level.getBlockState(pos.above()).getCollisionShape(level, pos.above()).isEmpty();
    }
}
