/*
 * Checks tribe waves: when one lands and around whom, how the interval and per-night cap space
 * them out, how TribeSpawner sizes and caps a tribe, and what gear and effects TribeGear gives by
 * night and moon. Timings count server ticks from one tick before dusk.
 */
package com.torlaria.nights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlaria.nights.tribe.Tribe;
import com.torlaria.nights.tribe.TribeGear;
import com.torlaria.nights.tribe.TribeSpawner;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Waves of tribes around the players in the run, sized, capped and geared by the night. */
class TribeWaveTest {
    /** The top of the world spawn's column. */
    private static final BlockPos SPAWN = new BlockPos(0, 64, 0);

    private static List<Mob> tribe(final MinecraftServer server) {
        return server.overworld().getAllEntities().stream()
                .filter(e -> e instanceof Mob m && Tribe.isMember(m)).map(e -> (Mob) e).toList();
    }

    @Test
    void aWaveLands200TicksAfterDuskAroundEachPlayerInTheRun() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer player = TestHost.join(server, "Ann", 0);
        // A creative player is not in the run, so the single tribe counted below must be Ann's.
        TestHost.join(server, "Builder", 0).setGameMode(GameType.CREATIVE);
        server.overworld().setDayTime(NightCycle.DUSK - 1);
        // 200 ticks from DUSK - 1 bring no wave; the 201st lands it.
        TestHost.ticks(server, 200);
        assertTrue(tribe(server).isEmpty());
        server.tickServer();
        final List<Mob> tribe = tribe(server);
        assertEquals(TribeSpawner.size(1, RunData.get(server).moons), tribe.size());
        for (final Mob mob : tribe) {
            final double dx = mob.getX() - player.getX();
            final double dz = mob.getZ() - player.getZ();
            final double distance = Math.sqrt(dx * dx + dz * dz);
            // Each mob stands 19 to 49 blocks from Ann across the ground, at y 64 on the spawn
            // column, and is kept from despawning.
            assertTrue(distance > 19 && distance < 49, "distance " + distance);
            assertEquals(64.0, mob.getY());
            assertTrue(mob.isPersistenceRequired());
        }
        assertTrue(TestHost.shown(player).contains("action bar: A tribe of " + tribe.size() + " attacks!"));
        assertTrue(server.overworld().sounds.stream().anyMatch(s -> s.startsWith("event.raid.horn")));
    }

    @Test
    void wavesFollowTheIntervalUpToThePerNightCapButForcedNightsHaveNone() {
        final MinecraftServer server = TestHost.server();
        final RunData data = RunData.get(server);
        server.overworld().setDayTime(NightCycle.DUSK - 1);
        // The first wave lands at tick 201, the next 3066 ticks later and a third after 3066 more;
        // 3000 extra ticks add none because the cap of three is reached, and nextWaveIn then gives
        // -1.
        TestHost.ticks(server, 201);
        assertEquals(1, data.wavesDone);
        TestHost.ticks(server, 3065);
        assertEquals(1, data.wavesDone);
        server.tickServer();
        assertEquals(2, data.wavesDone);
        TestHost.ticks(server, 3066 + 3000);
        assertEquals(3, data.wavesDone);
        assertEquals(-1, NightCycle.nextWaveIn(data, server.overworld().getGameTime()));

        // A forced night is not held to that cap: 201 + 4 × 1200 ticks later the count stands at
        // 5.
        NightsApi.forceNight(server, 50, Moon.NONE, -1);
        TestHost.ticks(server, 201 + 1200 * 4);
        assertEquals(5, data.wavesDone);
    }

    @Test
    void tribesGrowWithTheNightAndMoonsAndAreCappedNearAPlayer() {
        // Size grows with the night and with each moon: night 1 gives 3, or 5 under a full moon,
        // night 11 gives 9, or 16 under full and blue, and night 1000 hits 40.
        assertEquals(3, TribeSpawner.size(1, Moon.NONE));
        assertEquals(5, TribeSpawner.size(1, Moon.FULL));
        assertEquals(9, TribeSpawner.size(11, Moon.NONE));
        assertEquals(16, TribeSpawner.size(11, Moon.FULL | Moon.BLUE));
        assertEquals(40, TribeSpawner.size(1000, Moon.NONE));

        final MinecraftServer server = TestHost.server();
        final ServerPlayer player = TestHost.join(server, "Ann", 0);
        try {
            // With at most 4 alive, the first night-20 tribe spawns 4 and the second none, since
            // those 4 are still near Ann.
            NightsConfig.TRIBE_MAX_ALIVE.set(4);
            assertEquals(4, TribeSpawner.spawnTribe(server.overworld(), player, 20, Moon.NONE));
            assertEquals(0, TribeSpawner.spawnTribe(server.overworld(), player, 20, Moon.NONE));
        } finally {
            NightsConfig.TRIBE_MAX_ALIVE.set(NightsConfig.TRIBE_MAX_ALIVE.getDefault());
        }
    }

    @Test
    void gearFollowsTheTierAndTheRedMoon() {
        // Each entry is a tier's first night: that night has the tier's number, the night before
        // has the one below, and night 0 is still tier 0.
        final int[] firstNightOfTier = {1, 3, 6, 10, 16, 30};
        for (int tier = 0; tier < firstNightOfTier.length; tier++) {
            assertEquals(tier, TribeGear.tier(firstNightOfTier[tier]));
            assertEquals(Math.max(0, tier - 1), TribeGear.tier(firstNightOfTier[tier] - 1));
        }
        final MinecraftServer server = TestHost.server();
        // Under a red moon a night-30 zombie gets speed at amplifier 1 and a night-29 one strength
        // at amplifier 0.
        final Mob late = TribeSpawner.spawn(server.overworld(), EntityType.ZOMBIE, SPAWN, 30, Moon.RED, null);
        final Mob early = TribeSpawner.spawn(server.overworld(), EntityType.ZOMBIE, SPAWN, 29, Moon.RED, null);
        assertEquals(1, late.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(0, early.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        // A skeleton takes the fighter role and holds a bow.
        final Mob skeleton = TribeSpawner.spawn(server.overworld(), EntityType.SKELETON, SPAWN, 1, 0, null);
        assertEquals(Tribe.Role.FIGHTER, Tribe.role(skeleton));
        assertTrue(skeleton.getMainHandItem().is(Items.BOW));
    }
}
