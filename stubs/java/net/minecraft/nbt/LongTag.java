// Stand-in for Minecraft 1.21.1: a long tag.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override public byte getId() { return TAG_LONG; }
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public Tag copy() { return this; }
}
