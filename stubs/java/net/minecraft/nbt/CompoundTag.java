// Stand-in for Minecraft 1.21.1: a tag mapping names to tags, in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Minecraft, where type 99 and the numeric getters accept any numeric tag such as short or
 * double, this stub's contains and getters see only int, long and byte tags, reading anything else
 * as 0.
 */
public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public void putInt(String key, int v) { tags.put(key, new IntTag(v)); }
    public void putLong(String key, long v) { tags.put(key, new LongTag(v)); }
    public void putBoolean(String key, boolean v) { tags.put(key, new ByteTag((byte) (v ? 1 : 0))); }
    public void putString(String key, String v) { tags.put(key, new StringTag(v)); }
    public Tag put(String key, Tag t) { return tags.put(key, t); }

    public boolean contains(String key, int type) {
        Tag t = tags.get(key);
        return t != null && (t.getId() == type || type == 99 && number(t) != null);
    }

    private static Number number(Tag t) {
        return t instanceof IntTag i ? (Number) i.value() : t instanceof LongTag l ? (Number) l.value()
                : t instanceof ByteTag b ? (Number) b.value() : null;
    }

    private long num(String key) {
        Number n = number(tags.get(key));
        return n == null ? 0 : n.longValue();
    }

    public int getInt(String key) { return (int) num(key); }
    public long getLong(String key) { return num(key); }
    public boolean getBoolean(String key) { return num(key) != 0; }
    public String getString(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }

    public ListTag getList(String key, int elementType) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == elementType) ? l : new ListTag();
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }


    public CompoundTag merge(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) mine.merge(c);
            else tags.put(e.getKey(), e.getValue().copy());
        }
        return this;
    }

    @Override public byte getId() { return TAG_COMPOUND; }
    @Override public String getAsString() { return toString(); }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
