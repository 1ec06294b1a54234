// Stand-in for Minecraft 1.21.1: an int tag.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override public byte getId() { return TAG_INT; }
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public Tag copy() { return this; }
}
