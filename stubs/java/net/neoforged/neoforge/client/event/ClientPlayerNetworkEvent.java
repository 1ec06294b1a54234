// Stand-in for NeoForge 21.1: the client's connection to a server changing.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The player is null when the client leaves without having joined. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        private final LocalPlayer player;

        public LoggingOut(LocalPlayer player) { this.player = player; }

        public LocalPlayer getPlayer() { return player; }
    }
}
