/*
 * Connects server events to the run: each server tick advances NightCycle, beds are refused while
 * a run is enabled and not ended, and tribe mobs get Tribe.attach when they join a level. Player
 * deaths go to NightCycle, while tribe deaths caused by players and finished disasters raise
 * RunData counters. Respawn and login reapply fallen status, and login also pushes fresh state to
 * clients. Counters change only while the run is enabled and not ended, and each change calls
 * setDirty.
 */
package com.torlaria.nights;

import com.torlaria.api.DisasterEndEvent;
import com.torlaria.nights.tribe.Tribe;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.CanPlayerSleepEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Game-side event hooks for the night run.
 */
@EventBusSubscriber(modid = EndlessNights.MODID)
public final class NightsEvents {

    private NightsEvents() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        NightCycle.tick(event.getServer());
    }

    @SubscribeEvent
    public static void onSleep(CanPlayerSleepEvent event) {
        RunData data = RunData.get(event.getEntity().level().getServer());
        // With no active run the event is left untouched, so the normal sleep rules decide.
        if (!data.enabled() || data.ended) {
            return;
        }

        // Any non-null problem stops the sleep. The message goes to the action bar because the
        // second argument is true.
        event.setProblem(Player.BedSleepingProblem.OTHER_PROBLEM);
        event.getEntity().displayClientMessage(
                Component.translatable("torlaria_nights.no_sleep"), true);
    }

    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event) {
        // Client levels and non-Mob entities stop here, and the pattern binds the mob for the
        // membership check.
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof Mob mob)) {
            return;
        }
        // This runs on every join, not only at spawn, so a member that enters a level again gets
        // attach again.
        if (Tribe.isMember(mob)) {
            Tribe.attach(mob);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }

        // Player deaths return early, so a player is never counted as a tribe kill.
        if (event.getEntity() instanceof ServerPlayer player) {
            NightCycle.playerDied(player);
            return;
        }

        if (!Tribe.isMember(event.getEntity())) {
            return;
        }

        // Count tribe members killed by players during an active run.
        if (event.getSource().getEntity() instanceof ServerPlayer killer) {
            // The source's causing entity is checked rather than the direct one, so a projectile
            // fired by a player still counts as that player's kill.
            RunData data = RunData.get(killer.level().getServer());
            if (data.enabled() && !data.ended) {
                data.kills++;
                data.setDirty();
            }
        }
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NightCycle.applyFallen(player);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NightCycle.applyFallen(player);
            // Sends to every player on the server, not just the one who logged in, so everyone
            // gets the current state.
            NightsNetwork.syncAll(player.level().getServer(), RunData.get(player.level().getServer()));
        }
    }

    @SubscribeEvent
    public static void onDisasterEnd(DisasterEndEvent event) {
        RunData data = RunData.get(event.getLevel().getServer());
        if (data.enabled() && !data.ended) {
            // Every DisasterEndEvent counts, whatever the disaster's kind or level.
            data.disasters++;
            data.setDirty();
        }
    }

    @SubscribeEvent
    public static void onCommands(RegisterCommandsEvent event) {
        NightsCommand.register(event.getDispatcher());
    }
}
