// Stand-in for Minecraft 1.21.1: a piece of chat text.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Set;
import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args, true); }

    static MutableComponent literal(String text) { return new MutableComponent(text, new Object[0], false); }

    String getString();

    MutableComponent copy();

    Set<ChatFormatting> getStyle();

    List<Component> getSiblings();
}
