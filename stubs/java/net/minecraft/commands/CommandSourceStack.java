// Stand-in for Minecraft 1.21.1: who runs a command, with what permission, and where its answers go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Unlike Minecraft's source, this stub reads no game rules: answers always reach the output, and a
 * broadcast goes to every other online player of level 2 or more in grey italics.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permission;
    private final String name;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission, String name,
            Consumer<Component> output) {
        this.server = server;
        this.player = player;
        this.permission = permission;
        this.name = name;
        this.output = output;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("Only a player can run this");
        }
        return player;
    }

    public boolean hasPermission(int level) {
        return permission >= level;
    }

    /** The answer goes to the source; with broadcast, other operators see it too, greyed. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        Component text = message.get();
        output.accept(text);
        if (broadcastToAdmins) {
            for (ServerPlayer op : server.getPlayerList().getPlayers()) {
                if (op != player && op.hasPermissions(2)) {
                    op.sendSystemMessage(Component.literal("[" + name + ": " + text.getString() + "]")
                            .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                }
            }
        }
    }

    public void sendFailure(Component message) {
        output.accept(message.copy().withStyle(ChatFormatting.RED));
    }
}
