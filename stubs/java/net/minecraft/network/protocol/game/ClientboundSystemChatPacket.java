// Stand-in for Minecraft 1.21.1: a chat line, or an action-bar line when overlay is true.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<Object> {
    @Override
    public String toString() {
        return (overlay ? "action bar: " : "chat: ") + content.getString();
    }
}
