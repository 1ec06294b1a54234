package com.torlaria.nights;

import com.torlaria.api.DisasterKind;
import com.torlaria.api.FrontApi;
import com.torlaria.nights.tribe.Tribe;
import com.torlaria.nights.tribe.TribeSpawner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The scenarios a player would otherwise have to set up by hand every time: a night
 * passing and the moons coming out, death ending the run, the tribe digging through
 * a wall and arriving with weapons, and sleeping being impossible.
 */
@PrefixGameTestTemplate(false)
public final class NightsGameTests {

    private NightsGameTests() {
    }

    /** Registers the tests unless the enabled game test namespaces leave this mod out */
    public static void registerTests(RegisterGameTestsEvent event) {
        // An empty property means every namespace is enabled. Otherwise it is a comma list matched
        // by exact name, with no trimming.
        String namespaces = System.getProperty("neoforge.enabledGameTestNamespaces", "");
        if (!namespaces.isEmpty() && !Arrays.asList(namespaces.split(",")).contains(EndlessNights.MODID)) {
            return;
        }
        event.register(NightsGameTests.class);
    }

    /** Puts the run back to a clean, enabled state */
    private static void fresh(MinecraftServer server) {
        RunData data = RunData.get(server);
        // Clears the switches restart() is not relied on to reset: disabled, death rule and forced
        // night.
        data.disabled = false;
        data.deathRule = -1;
        data.forcedUntil = 0L;
        data.restart();
    }

    /** A mock player in the level, switched to survival. */
    private static ServerPlayer survivor(GameTestHelper helper) {
        ServerPlayer player = helper.makeMockServerPlayerInLevel();
        player.setGameMode(GameType.SURVIVAL);
        return player;
    }

    @GameTest(templateNamespace = EndlessNights.MODID, template = "gametest/empty", timeoutTicks = 600, batch = "night_cycle", skyAccess = true)
    public static void nightCycle(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        fresh(server);

        // Noon is not a night
        NightCycle.setTimeOfDay(server, 6000L);
        NightCycle.tick(server);
        RunData data = RunData.get(server);

        helper.assertFalse(data.inNight, "noon counted as night");
        BlockPos anywhere = helper.absolutePos(new BlockPos(1, 1, 1));
        helper.assertFalse(
                FrontApi.allowed(level, DisasterKind.EARTHQUAKE, anywhere),
                "a disaster was allowed by day");

        // Night begins - and the disaster really becomes available
        NightCycle.setTimeOfDay(server, 13500L);
        NightCycle.tick(server);
        helper.assertTrue(data.inNight, "dusk did not start a night");
        // Nights are numbered from 1.
        helper.assertValueEqual(data.night, 1, "night number");
        helper.assertTrue(
                FrontApi.allowed(level, DisasterKind.EARTHQUAKE, anywhere),
                "a disaster was blocked at night");
        // Night 1 frequency is exactly 1.0, since the growth term is 0.12 * (1 - 1).
        helper.assertTrue(
                FrontApi.frequency(level, DisasterKind.METEOR) >= 1.0F,
                "night frequency");

        // Dawn ends the night and counts it as survived
        NightCycle.setTimeOfDay(server, 23500L);
        NightCycle.tick(server);
        helper.assertFalse(data.inNight, "dawn did not end the night");
        helper.assertValueEqual(data.survived, 1, "nights survived");

        // The next dusk starts night 2
        NightCycle.setTimeOfDay(server, 13200L);
        NightCycle.tick(server);
        helper.assertValueEqual(data.night, 2, "second night number");

        // Force night 100 with a blue and a red moon
        NightsApi.forceNight(server, 100, Moon.BLUE | Moon.RED, 200);
        NightCycle.tick(server);
        helper.assertValueEqual(data.night, 100, "forced night number");
        // Night 100 gives 1 + 0.12 * 99 = 12.88, capped at 8, then doubled to 16, which clears 10
        // only if the blue moon applies.
        helper.assertTrue(Moon.blue(data.moons) && Moon.red(data.moons), "forced moons");
        // The capped frequency of 8 doubled by the blue moon
        helper.assertTrue(
                FrontApi.frequency(level, DisasterKind.METEOR) > 10.0F,
                "blue moon night 100 frequency");

        NightsApi.clearForcedNight(server);

        // Sleeping is refused
        ServerPlayer player = survivor(helper);
        // Posts the event straight to the bus, so the handler is tested without a real bed.
        CanPlayerSleepEvent sleep = NeoForge.EVENT_BUS.post(new CanPlayerSleepEvent(
                player,
                helper.absolutePos(new BlockPos(2, 1, 2)),
                null));
        // A non-null problem means the handler refused the sleep.
        helper.assertTrue(sleep.getProblem() != null, "sleeping was allowed");

        // Returns to day and a clean run so later batches do not start mid-night.
        NightCycle.setTimeOfDay(server, 6000L);
        fresh(server);
        helper.succeed();
    }

    @GameTest(templateNamespace = EndlessNights.MODID, template = "gametest/empty", timeoutTicks = 600, batch = "tribe_gear", skyAccess = true)
    public static void tribeGear(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        fresh(level.getServer());

        BlockPos at = helper.absolutePos(new BlockPos(2, 1, 2));

        Mob early = TribeSpawner.spawn(level, EntityType.ZOMBIE, at, 1, Moon.NONE, Tribe.Role.DIGGER);
        Mob late = TribeSpawner.spawn(level, EntityType.ZOMBIE, at, 40, Moon.RED, Tribe.Role.FIGHTER);
        Mob pearler = TribeSpawner.spawn(level, EntityType.ZOMBIE, at, 12, Moon.NONE, Tribe.Role.PEARLER);

        helper.assertTrue(early != null && late != null && pearler != null, "tribe members did not spawn");
        helper.assertTrue(Tribe.isMember(early) && early.isPersistenceRequired(), "tribe tag or persistence missing");

        // Night 1: a wooden pickaxe and no armour
        helper.assertTrue(early.getMainHandItem().is(Items.WOODEN_PICKAXE),
                "night 1 digger has " + early.getMainHandItem());
        helper.assertTrue(early.getItemBySlot(EquipmentSlot.CHEST).isEmpty(), "night 1 member wears armour");

        // Night 40: netherite and the red moon effects
        helper.assertTrue(late.getItemBySlot(EquipmentSlot.CHEST).is(Items.NETHERITE_CHESTPLATE),
                "night 40 armour is " + late.getItemBySlot(EquipmentSlot.CHEST));
        helper.assertTrue(
                late.hasEffect(MobEffects.MOVEMENT_SPEED) && late.hasEffect(MobEffects.DAMAGE_BOOST),
                "red moon effects missing");
        // Max health must rise by more than 10 between night 1 and night 40.
        helper.assertTrue(late.getMaxHealth() > early.getMaxHealth() + 10.0F, "late night health not raised");

        // Pearlers carry ender pearls
        helper.assertTrue(pearler.getOffhandItem().is(Items.ENDER_PEARL), "pearler has no pearls");

        // Later nights send more of them
        helper.assertTrue(TribeSpawner.size(30, Moon.FULL) > TribeSpawner.size(1, Moon.NONE), "tribes do not grow");

        // Cleanup removes the tribe members
        Tribe.cleanup(level.getServer());
        helper.assertFalse(early.isAlive() || late.isAlive(), "cleanup left members alive");

        helper.succeed();
    }

    /** Forces or releases the chunks around the digger test's cell. */
    private static void forceChunks(ServerLevel level, BlockPos base, boolean forced) {
        // Block coordinates shifted right by 4 give chunk coordinates, covering 12 blocks each way
        // around the cell. Forced chunks keep loading and ticking while no player is near.
        for (int cx = (base.getX() - 12) >> 4; cx <= (base.getX() + 12) >> 4; cx++) {
            for (int cz = (base.getZ() - 12) >> 4; cz <= (base.getZ() + 12) >> 4; cz++) {
                level.setChunkForced(cx, cz, forced);
            }
        }
    }

    @GameTest(templateNamespace = EndlessNights.MODID, template = "gametest/empty", timeoutTicks = 600, batch = "diggers_break_in", skyAccess = true)
    public static void diggersBreakIn(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        fresh(level.getServer());

        BlockPos centre = helper.absolutePos(new BlockPos(2, 0, 2));

        // A closed stone cell at y 200, with its chunks forced so they keep ticking.
        BlockPos base = new BlockPos(centre.getX(), 200, centre.getZ());

        forceChunks(level, base, true);

        // A 17x17 stone floor at base.y for the cell and the digger to stand on.
        for (BlockPos pad : BlockPos.betweenClosed(
                base.offset(-8, 0, -8), base.offset(8, 0, 8))) {
            // Flag 2 sends the change to clients without neighbour updates.
            level.setBlock(pad, Blocks.STONE.defaultBlockState(), 2);
        }
        // 3x3x3 stone shell around a two-block-high hollow in the middle column.
        List<BlockPos> stone = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = 1; dy <= 3; dy++) {
                    BlockPos at = base.offset(dx, dy, dz);
                    // Skips dy 1 and 2 in the middle column. This leaves a two-block hollow for
                    // the villager, topped by stone at dy 3.
                    if (dx == 0 && dz == 0 && dy < 3) {
                        continue; // the hollow inside the cell
                    }
                    level.setBlock(at, Blocks.STONE.defaultBlockState(), 2);
                    stone.add(at.immutable());
                }
            }
        }

        Villager villager = EntityType.VILLAGER.create(level);
        villager.moveTo(base.getX() + 0.5, base.getY() + 1, base.getZ() + 0.5, 0.0F, 0.0F);
        // Without AI the villager stays inside the cell.
        villager.setNoAi(true);
        level.addFreshEntity(villager);

        // Spawn 5 blocks out from the cell.
        Mob digger = TribeSpawner.spawn(level, EntityType.ZOMBIE,
                base.offset(5, 1, 0), 10, Moon.NONE, Tribe.Role.DIGGER);
        helper.assertTrue(digger != null, "no digger");
        digger.setTarget(villager);

        // Keep the digger on the villager
        helper.onEachTick(() -> {
            // Sets the target again each tick in case the digger drops it.
            if (digger.isAlive() && digger.getTarget() != villager) {
                digger.setTarget(villager);
            }
        });

        // Removes both mobs and releases the forced chunks, on success or at the timeout.
        Runnable release = () -> {
            digger.discard();
            villager.discard();
            forceChunks(level, base, false);
        };
        // Tick 600 is the timeoutTicks above, the last tick before the test fails.
        helper.runAtTickTime(600, release);

        helper.succeedWhen(() -> {
            // succeedWhen retries each tick until the check passes or the 600-tick timeout fails
            // the test. Any shell block turned to air counts as a breach.
            boolean breached = stone.stream().anyMatch(at -> level.getBlockState(at).isAir());
            helper.assertTrue(breached, "the digger has not broken in");
            // Removes both mobs and frees the chunks before the test completes.
            release.run();
        });
    }

    @GameTest(templateNamespace = EndlessNights.MODID, template = "gametest/empty", timeoutTicks = 600, batch = "death_ends_run", skyAccess = true)
    public static void deathEndsRun(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        MinecraftServer server = level.getServer();
        fresh(server);

        ServerPlayer player = survivor(helper);
        RunData data = RunData.get(server);
        // A seeded survival count, so best must reach at least 4 once the death is recorded.
        data.survived = 4;

        // Die through the actual damage path
        player.hurt(level.damageSources().genericKill(), Float.MAX_VALUE);
        helper.assertFalse(player.isAlive(), "player survived");
        NightCycle.recordDeath(player);

        helper.assertTrue(data.fallen.contains(player.getUUID()), "death not recorded");

        // Other players in the level may still be in the run, so the check accepts either a live
        // run with others in it or an ended one.
        boolean othersAlive = server.getPlayerList().getPlayers().stream()
                .anyMatch(p -> p != player && NightCycle.inRun(p, data));
        helper.assertTrue(othersAlive || data.ended, "run did not end with nobody left");
        helper.assertTrue(data.best >= 4, "best not recorded");

        fresh(server);
        helper.succeed();
    }
}
