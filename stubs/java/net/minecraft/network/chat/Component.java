// Stand-in for Minecraft 1.21.1: a piece of chat text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args, true); }

    static MutableComponent literal(String text) { return new MutableComponent(text, new Object[0], false); }

    String getString();

    MutableComponent copy();
}
