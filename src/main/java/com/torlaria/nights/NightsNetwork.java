/*
 * Registers two server-to-client payloads and sends them. State carries the live run status for
 * HUD-style display, and Summary carries the run totals. syncAll works out the wave countdown and
 * forced-night time once, then builds a State for each player with its own fallen flag.
 * sendSummary targets a single player. Registration is optional and canSend skips players without
 * the channel, so clients lacking this channel can still connect and simply receive nothing. On
 * the client, both payloads are handed to NightsClient.
 */
package com.torlaria.nights;

import com.torlaria.nights.client.NightsClient;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Server → client sync of the run state and the run summary.
 */
public final class NightsNetwork {

    private NightsNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Version "1" names the protocol. optional() lets players connect even when their client
        // does not have these channels.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(State.TYPE, State.STREAM_CODEC, (State payload, IPayloadContext context) ->
                NightsClient.onState(payload));
        registrar.playToClient(Summary.TYPE, Summary.STREAM_CODEC, (Summary payload, IPayloadContext context) ->
                NightsClient.onSummary(payload));
    }

    /** Only players whose connection has the payload's channel are sent to. */
    private static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        // A player without a connection, or whose client did not register the channel, is skipped
        // silently.
        return player.connection != null && player.connection.hasChannel(type);
    }

    /** Sends the current run state to every player that has the channel. */
    public static void syncAll(MinecraftServer server, RunData data) {
        // Both countdowns use the overworld's game time, whatever dimension a player is in.
        long now = server.overworld().getGameTime();
        int wave = NightCycle.nextWaveIn(data, now);
        // Gives -1 when no night is forced. A negative forcedUntil means a forced night with no
        // end, which is sent as Integer.MAX_VALUE - 2 so that the +1 shift in the codec cannot
        // overflow. Otherwise it gives the ticks remaining, so forcedUntil 12200 at time 12000
        // gives 200.
        int forcedLeft = !data.forced(now) ? -1
                : data.forcedUntil < 0L ? Integer.MAX_VALUE - 2 : (int) (data.forcedUntil - now);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (canSend(player, State.TYPE)) {
                // fallen is worked out per player, so each client learns only whether it has
                // fallen itself.
                PacketDistributor.sendToPlayer(player, new State(
                        data.enabled(), data.night, data.inNight, data.moons, data.ended,
                        data.fallen.contains(player.getUUID()), data.survived, data.kills,
                        wave, forcedLeft));
            }
        }
    }

    /**
     * Sends only to the given player, and only if that player has the Summary channel.
     */
    public static void sendSummary(ServerPlayer player, RunData data) {
        if (canSend(player, Summary.TYPE)) {
            PacketDistributor.sendToPlayer(player, new Summary(
                data.survived, data.night, data.kills, data.disasters, data.best, data.ended));
        }
    }

    /**
     * @param forcedLeft ticks left on a forced night, -1 when not forced
     * @param nextWaveIn ticks until the next tribe wave
     */
    public record State(boolean enabled, int night, boolean inNight, int moons,
                        boolean ended, boolean fallen, int survived, int kills,
                        int nextWaveIn, int forcedLeft) implements CustomPacketPayload {
        public static final Type<State> TYPE = new Type<>(EndlessNights.id("state"));
        public static final StreamCodec<RegistryFriendlyByteBuf, State> STREAM_CODEC =
                StreamCodec.of((buf, state) -> {
                    // The writer and the reader must use the same field order. Java evaluates the
                    // constructor arguments left to right, so the reads match the component order
                    // of the record.
                    buf.writeBoolean(state.enabled);
                    buf.writeVarInt(state.night);
                    buf.writeBoolean(state.inNight);
                    buf.writeVarInt(state.moons);
                    buf.writeBoolean(state.ended);
                    buf.writeBoolean(state.fallen);
                    buf.writeVarInt(state.survived);
                    buf.writeVarInt(state.kills);
                    // Shifted by one so that -1 is written as a non-negative VarInt
                    buf.writeVarInt(state.nextWaveIn + 1);
                    // Same shift as the wave countdown: -1 travels as 0 and an endless forced
                    // night as Integer.MAX_VALUE - 1. The reader subtracts one from each.
                    buf.writeVarInt(state.forcedLeft + 1);
                },
                buf -> new State(
                        buf.readBoolean(), buf.readVarInt(), buf.readBoolean(), buf.readVarInt(),
                        buf.readBoolean(), buf.readBoolean(), buf.readVarInt(), buf.readVarInt(),
                        buf.readVarInt() - 1, buf.readVarInt() - 1));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record Summary(int survived, int night, int kills, int disasters, int best,
                          boolean runOver) implements CustomPacketPayload {
        public static final Type<Summary> TYPE = new Type<>(EndlessNights.id("summary"));
        /**
         * composite encodes the fields in the listed order, five VarInt counters and then the
         * runOver boolean, and passes them to the constructor in that same order. runOver is
         * filled from data.ended.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Summary> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.VAR_INT, Summary::survived,
                        ByteBufCodecs.VAR_INT, Summary::night,
                        ByteBufCodecs.VAR_INT, Summary::kills,
                        ByteBufCodecs.VAR_INT, Summary::disasters,
                        ByteBufCodecs.VAR_INT, Summary::best,
                        ByteBufCodecs.BOOL, Summary::runOver,
                        Summary::new);

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
