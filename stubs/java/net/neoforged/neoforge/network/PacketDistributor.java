// Stand-in for NeoForge 21.1: sends payloads, encoded and decoded through their codec, to a player's client.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        deliver(player, payload);
        for (CustomPacketPayload p : more) {
            deliver(player, p);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, T payload) {
        var entry = (PayloadRegistrar.Entry<T>) PayloadRegistrar.TO_CLIENT.get(payload.type().id());
        if (entry == null || !player.connection.hasChannel(payload.type())) {
            throw new IllegalStateException("Payload " + payload.type().id() + " has no channel to " + player);
        }
        // NeoForge sends the payload over the connection, while this stub encodes, decodes and
        // handles it at once, with the server's player as context.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        entry.codec().encode(buf, payload);
        T received = entry.codec().decode(buf);
        player.connection.received(received);
        entry.handler().handle(received, () -> player);
    }
}
