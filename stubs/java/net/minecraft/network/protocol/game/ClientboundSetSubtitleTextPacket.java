// Stand-in for Minecraft 1.21.1: sets the subtitle under the title.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetSubtitleTextPacket(Component text) implements Packet<Object> {
    @Override
    public String toString() {
        return "subtitle: " + text.getString();
    }
}
