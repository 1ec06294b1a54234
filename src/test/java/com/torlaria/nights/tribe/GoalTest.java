/*
 * Spawns single tribe members of a given role and night next to a joined player, ticks the server
 * and checks what their goals do to the world: the target chosen, blocks placed, a pull, a pearl
 * thrown and TNT primed. One test instead runs every game test the mod registers. member builds a
 * new server and player on each call, so each spawn starts from an unchanged world and the fields
 * point at the latest one.
 */
package com.torlaria.nights.tribe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torlaria.nights.NightsConfig;
import com.torlaria.nights.TestHost;
import com.torlaria.util.NbtCompat;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.event.RegisterGameTestsEvent;

import org.junit.jupiter.api.Test;

/** The tribes' goals acting in the world, and the mod's own game tests. */
class GoalTest {
    private MinecraftServer server;
    private ServerPlayer player;

    private Mob member(final int x, final int night, final Tribe.Role role) {
        server = TestHost.server();
        player = TestHost.join(server, "Ann", 0);
        return TribeSpawner.spawn(server.overworld(), EntityType.ZOMBIE, new BlockPos(x, 64, 0), night, 0, role);
    }

    private void ticks(final int count) {
        TestHost.ticks(server, count);
    }

    @Test
    void theGameTestsPassAndFreeTheirChunks() {
        server = TestHost.server();
        // Posting the registration event collects the mod's game test classes; runAll maps each
        // test name to its failure, null when it passed.
        final Map<String, String> results = GameTestRunner.runAll(server,
                Main.loadMod(null).post(new RegisterGameTestsEvent()).getClasses());
        assertEquals(4, results.size());
        results.forEach((test, failure) -> assertNull(failure, test));
        // The digger test's cell, second in batch order, lies in chunk (2, 0).
        assertFalse(server.overworld().hasChunk(2, 0));
    }

    @Test
    void membersHuntTheNearestSurvivalPlayer() {
        // Builder stands 1.5 blocks from the member in creative and Far about 180 blocks away
        // along x, yet the target must be Ann.
        final Mob mob = member(20, 1, Tribe.Role.FIGHTER);
        final ServerPlayer builder = TestHost.join(server, "Builder", 0);
        builder.setGameMode(GameType.CREATIVE);
        builder.moveTo(18.5, 64, 0.5, 0, 0);
        TestHost.join(server, "Far", 0).moveTo(200, 64, 0, 0, 0);
        ticks(1);
        assertEquals(player, mob.getTarget());
    }

    /** A tower the player stands on, one block west of where the member stops. */
    private Mob underATower() {
        final Mob mob = member(3, 1, Tribe.Role.FIGHTER);
        // Stone fills y 64 to 66 at x 0, so the player at y 67 stands three blocks above the
        // member's level.
        for (int y = 64; y < 67; y++) {
            server.overworld().setBlock(new BlockPos(0, y, 0), Blocks.STONE.defaultBlockState(), 3);
        }
        player.moveTo(0.5, 67, 0.5, 0, 0);
        return mob;
    }

    @Test
    void meleeMembersPillarUpToAHigherTarget() {
        final Mob mob = underATower();
        // The member, spawned at x 3, must place cobblestone at x 1 and stand on it at y 65.
        ticks(100);
        assertTrue(server.overworld().getBlockState(new BlockPos(1, 64, 0)).is(Blocks.COBBLESTONE));
        assertEquals(65.0, mob.getY());
    }

    @Test
    void noBlockChangesWithoutBreakBlocksOrMobGriefing() {
        // The config value is shared across servers, so finally restores it for later tests even
        // when the assertion fails.
        NightsConfig.TRIBES_BREAK_BLOCKS.set(false);
        try {
            underATower();
            ticks(100);
            assertTrue(server.overworld().getBlockState(new BlockPos(1, 64, 0)).isAir());
        } finally {
            NightsConfig.TRIBES_BREAK_BLOCKS.set(true);
        }
        // member starts a fresh server here, so this half checks the mob griefing rule alone with
        // block breaking back on; the member must also stay at y 64.
        final Mob mob = underATower();
        server.overworld().getGameRules().getRule(GameRules.RULE_MOBGRIEFING).set(false, server);
        ticks(100);
        assertTrue(server.overworld().getBlockState(new BlockPos(1, 64, 0)).isAir());
        assertEquals(64.0, mob.getY());
    }

    @Test
    void hookersPullTheirTargetTowardThem() {
        final Mob mob = member(17, 4, Tribe.Role.HOOKER);
        assertTrue(mob.getMainHandItem().is(Items.FISHING_ROD));
        // The loop stops once hurtMarked is set, within 60 ticks; the push must then move the
        // player along +x, toward the member at x 17, faster than 0.3 and past x 1.0 three ticks
        // later.
        for (int i = 0; i < 60 && !player.hurtMarked; i++) {
            ticks(1);
        }
        assertTrue(player.hurtMarked);
        assertTrue(player.getDeltaMovement().x > 0.3);
        ticks(3);
        assertTrue(player.getX() > 1.0);
    }

    @Test
    void pearlersThrowAPearlAndUseOneUp() {
        final Mob mob = member(40, 12, Tribe.Role.PEARLER);
        // The pearl count lives in the member's persistent data, read with 0 as default, and after
        // one throw the offhand stack must match it.
        final int pearls = NbtCompat.getInt(mob.getPersistentData(), Tribe.PEARLS, 0);
        ticks(60);
        assertEquals(pearls - 1, NbtCompat.getInt(mob.getPersistentData(), Tribe.PEARLS, 0));
        assertEquals(pearls - 1, mob.getOffhandItem().getCount());
    }

    @Test
    void sappersPrimeTntEmptyTheirHandAndFlee() {
        final Mob mob = member(3, 8, Tribe.Role.SAPPER);
        assertTrue(mob.getMainHandItem().is(Items.TNT));
        ticks(1);
        final PrimedTnt tnt = (PrimedTnt) server.overworld().getAllEntities().stream()
                .filter(e -> e instanceof PrimedTnt).findFirst().orElseThrow();
        assertEquals(50, tnt.getFuse());
        assertTrue(mob.getMainHandItem().isEmpty());
        // The distance is taken after priming, so fleeing must add more than 2 blocks within the
        // next 20 ticks.
        final double start = mob.distanceTo(player);
        ticks(20);
        assertTrue(mob.distanceTo(player) > start + 2, "fled " + mob.distanceTo(player));
    }
}
