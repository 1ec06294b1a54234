// Stand-in for Minecraft 1.21.1: a string tag.
package net.minecraft.nbt;

import java.util.Objects;

public record StringTag(String value) implements Tag {
    public StringTag { Objects.requireNonNull(value); }
    public static StringTag valueOf(String value) { return new StringTag(value); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public String getAsString() { return value; }
    @Override public Tag copy() { return this; }
}
