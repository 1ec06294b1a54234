// Stand-in for Minecraft 1.21.1: sets the title on the screen.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet<Object> {
    @Override
    public String toString() {
        return "title: " + text.getString();
    }
}
