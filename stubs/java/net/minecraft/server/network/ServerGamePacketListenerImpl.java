// Stand-in for Minecraft 1.21.1: a player's connection; it keeps and prints what the player is sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public final class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    private final Set<ResourceLocation> channels;
    /** Every packet and payload sent to this player, oldest first. */
    public final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player, Set<ResourceLocation> channels) {
        this.player = player;
        this.channels = channels;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return channels.contains(type.id());
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
        System.out.println("[to " + player + "] " + packet);
    }

    /** A payload that reached this player's client. */
    public void received(CustomPacketPayload payload) {
        sent.add(payload);
    }
}
