// Stand-in for Minecraft 1.21.1: a byte tag.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    @Override public byte getId() { return TAG_BYTE; }
    @Override public String getAsString() { return String.valueOf(value); }
    @Override public Tag copy() { return this; }
}
