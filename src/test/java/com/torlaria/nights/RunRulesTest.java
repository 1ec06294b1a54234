/*
 * Checks the run's rules on a live server: which deaths make a player fallen and when the last one
 * ends the run, which tribe kills count, the bed refusal, the disaster gate, scaling and counter,
 * saving and loading RunData, and the client payloads. Several steps set RunData fields or config
 * values directly to reach a state quickly, and config changes are put back because later tests
 * share them.
 */
package com.torlaria.nights;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlaria.api.DisasterEndEvent;
import com.torlaria.api.DisasterKind;
import com.torlaria.api.FrontApi;
import com.torlaria.nights.client.NightsClient;
import com.torlaria.nights.tribe.Tribe;
import com.torlaria.nights.tribe.TribeSpawner;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Deaths, kills, sleep, disasters, persistence and client sync. */
class RunRulesTest {
    /**
     * True once any payload of the given class has been sent to the player.
     */
    private static boolean received(final ServerPlayer player, final Class<?> payload) {
        return player.connection.sent.stream().anyMatch(payload::isInstance);
    }

    @Test
    void deathsMakePlayersFallenAndTheLastOneEndsTheRun() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer ann = TestHost.join(server, "Ann", 0);
        final ServerPlayer ben = TestHost.join(server, "Ben", 0);
        final RunData data = RunData.get(server);
        // Survived is set so the run's end can be seen copying it into best.
        data.survived = 3;

        TestHost.die(ann);
        // With Ben still alive, Ann's death only makes her fallen and sends her the summary.
        assertTrue(data.fallen.contains(ann.getUUID()));
        assertFalse(data.ended);
        assertTrue(received(ann, NightsNetwork.Summary.class));
        ann.respawn();
        assertTrue(ann.isSpectator());
        // Fallen players are kept by UUID, so leaving and joining again still returns Ann as a
        // spectator.
        server.getPlayerList().remove(ann);
        assertTrue(TestHost.join(server, "Ann", 0).isSpectator());

        // A live tribe is placed so the run's end can be seen removing it.
        TribeSpawner.spawn(server.overworld(), EntityType.ZOMBIE, new BlockPos(5, 64, 5), 3, 0, null);
        // Ben is the last player not fallen, so his death ends the run, moves survived 3 into best
        // and removes the tribe.
        TestHost.die(ben);
        assertTrue(data.ended);
        assertEquals(3, data.best);
        assertFalse(server.overworld().getAllEntities().stream().filter(e -> !e.isRemoved()).anyMatch(Tribe::isMember));
        assertTrue(TestHost.shown(ben).contains("chat: The run is over: 3 nights survived"));
        assertTrue(TestHost.console(server, "nights status").get(0).endsWith(": ended"));
    }

    @Test
    void deathsOutsideTheRuleOrOutsideSurvivalDoNotCount() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer ann = TestHost.join(server, "Ann", 0);
        final RunData data = RunData.get(server);
        // A death in creative is not counted.
        ann.setGameMode(GameType.CREATIVE);
        TestHost.die(ann);
        assertTrue(data.fallen.isEmpty());

        // Back in survival, the override turns the death rule off, so this death is not counted
        // either.
        ann.setGameMode(GameType.SURVIVAL);
        ann.respawn();
        NightsApi.setDeathEndsRun(server, false);
        TestHost.die(ann);
        assertTrue(data.fallen.isEmpty());
        assertFalse(data.ended);
        // After the reset the config value decides again, checked with it off and then back on.
        NightsApi.resetDeathRule(server);
        NightsConfig.DEATH_ENDS_RUN.set(false);
        try {
            assertFalse(data.deathEndsRun());
        } finally {
            NightsConfig.DEATH_ENDS_RUN.set(true);
        }
        assertTrue(data.deathEndsRun());
    }

    @Test
    void tribeKillsCountOnlyByAPlayerDuringTheRun() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer ann = TestHost.join(server, "Ann", 0);
        final ServerLevel level = server.overworld();
        final RunData data = RunData.get(server);
        final BlockPos at = new BlockPos(3, 64, 3);
        Mob mob = TribeSpawner.spawn(level, EntityType.ZOMBIE, at, 1, 0, null);
        // Only a kill with a player as the damage source counts, and only while the run has not
        // ended.
        mob.hurt(level.damageSources().playerAttack(ann), 1000);
        assertEquals(1, data.kills);
        mob = TribeSpawner.spawn(level, EntityType.ZOMBIE, at, 1, 0, null);
        mob.hurt(level.damageSources().generic(), 1000);
        assertEquals(1, data.kills);
        // The flag is set directly to reach an ended run without killing Ann.
        data.ended = true;
        mob = TribeSpawner.spawn(level, EntityType.ZOMBIE, at, 1, 0, null);
        mob.hurt(level.damageSources().playerAttack(ann), 1000);
        assertEquals(1, data.kills);
    }

    @Test
    void bedsAreRefusedDuringAnEnabledRunOnly() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer ann = TestHost.join(server, "Ann", 0);
        final BlockPos bed = new BlockPos(1, 64, 1);
        // At dusk the bed is refused with OTHER_PROBLEM and an action-bar message; once disabled
        // the mod gives null, no refusal.
        server.overworld().setDayTime(NightCycle.DUSK);
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, ann.startSleepInBed(bed));
        assertTrue(TestHost.shown(ann).contains("action bar: The tribes won't let you sleep"));
        NightsApi.setEnabled(server, false);
        assertNull(ann.startSleepInBed(bed));
    }

    @Test
    void disastersAreGatedScaledAndCounted() {
        final MinecraftServer server = TestHost.server();
        final ServerLevel level = server.overworld();
        final BlockPos at = BlockPos.containing(0, 64, 0);
        final RunData data = RunData.get(server);
        // On a fresh server an aurora passes the gate, an earthquake passes only with
        // DISASTERS_ONLY_AT_NIGHT off, and the frequency multiplier is 1.
        assertTrue(FrontApi.allowed(level, DisasterKind.AURORA, at));
        NightsConfig.DISASTERS_ONLY_AT_NIGHT.set(false);
        assertTrue(FrontApi.allowed(level, DisasterKind.EARTHQUAKE, at));
        NightsConfig.DISASTERS_ONLY_AT_NIGHT.set(true);
        assertEquals(1.0F, FrontApi.frequency(level, DisasterKind.METEOR));

        // Forced night 10 with no moon opens the gate and scales frequency to 2.08; a blue moon
        // doubles that to 4.16.
        NightsApi.forceNight(server, 10, Moon.NONE, -1);
        server.tickServer();
        assertTrue(FrontApi.allowed(level, DisasterKind.EARTHQUAKE, at));
        assertEquals(2.08F, FrontApi.frequency(level, DisasterKind.METEOR), 1.0E-4F);
        NightsApi.forceNight(server, 10, Moon.BLUE, -1);
        server.tickServer();
        assertEquals(4.16F, FrontApi.frequency(level, DisasterKind.METEOR), 1.0E-4F);
        // A DisasterEndEvent during the run adds one to the count; once the run is disabled
        // another adds nothing and the gate lets earthquakes through.
        NeoForge.EVENT_BUS.post(new DisasterEndEvent(level));
        assertEquals(1, data.disasters);

        NightsApi.setEnabled(server, false);
        assertTrue(FrontApi.allowed(level, DisasterKind.EARTHQUAKE, at));
        NeoForge.EVENT_BUS.post(new DisasterEndEvent(level));
        assertEquals(1, data.disasters);
    }

    @Test
    void theRunSurvivesAStopAndADamagedFallenIdIsSkipped() {
        final Path world = TestHost.temp("world");
        MinecraftServer server = TestHost.server(world);
        final ServerPlayer ann = TestHost.join(server, "Ann", 0);
        RunData data = RunData.get(server);
        // Every persisted field is set, so comparing the saved tag before and after a restart
        // covers each one.
        data.disabled = true;
        data.deathRule = 0;
        data.night = 7;
        data.inNight = true;
        data.moons = Moon.RED | Moon.FULL;
        data.survived = 6;
        data.best = 9;
        data.kills = 11;
        data.disasters = 2;
        data.wavesDone = 3;
        data.nextWave = 1234L;
        data.forcedNight = 8;
        data.forcedMoons = Moon.BLUE;
        data.forcedUntil = -1L;
        data.fallen.add(ann.getUUID());
        data.setDirty();
        final CompoundTag saved = data.save(new CompoundTag(), null);
        // The stop command shuts this server down before a new one opens the same world folder.
        TestHost.console(server, "stop");

        server = TestHost.server(world);
        assertEquals(saved, RunData.get(server).save(new CompoundTag(), null));
        assertEquals(Set.of(ann.getUUID()), RunData.get(server).fallen);

        // A damaged fallen list: the entry that is not a UUID is skipped and the valid one kept,
        // and with no deathRule key the rule loads as -1.
        final ListTag fallen = new ListTag();
        fallen.add(StringTag.valueOf("not-a-uuid"));
        fallen.add(StringTag.valueOf(ann.getUUID().toString()));
        final CompoundTag damaged = new CompoundTag();
        damaged.put("fallen", fallen);
        data = RunData.TYPE.deserializer().apply(damaged, null);
        assertEquals(Set.of(ann.getUUID()), data.fallen);
        assertEquals(-1, data.deathRule);
    }

    @Test
    void playersWithTheChannelGetStateAndSummaryExactlyOthersNothing() {
        final MinecraftServer server = TestHost.server();
        final ServerPlayer ann = TestHost.join(server, "Ann", 0);
        // The values include -1 and one near Integer.MAX_VALUE; each payload must arrive at
        // NightsClient equal to what was sent.
        final NightsNetwork.State state = new NightsNetwork.State(true, 12, true, Moon.RED | Moon.BLUE, false, true,
                11, 40, -1, Integer.MAX_VALUE - 2);
        PacketDistributor.sendToPlayer(ann, state);
        assertEquals(state, NightsClient.state());
        final NightsNetwork.Summary summary = new NightsNetwork.Summary(3, 4, 5, 6, 7, true);
        PacketDistributor.sendToPlayer(ann, summary);
        assertEquals(summary, NightsClient.takeSummary());
        // Clearing the client state keeps it from leaking into later tests.
        NightsClient.reset();

        // A player built with an empty channel set, so neither syncAll nor sendSummary may send it
        // anything.
        final ServerPlayer bare = new ServerPlayer(server.overworld(), "Bare", 0, Set.of());
        server.getPlayerList().placeNewPlayer(bare);
        NightsNetwork.syncAll(server, RunData.get(server));
        NightsNetwork.sendSummary(bare, RunData.get(server));
        assertTrue(bare.connection.sent.isEmpty());
    }
}
