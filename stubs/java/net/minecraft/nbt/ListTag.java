// Stand-in for Minecraft 1.21.1: a list tag whose elements all share one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft's list tag, this stub supports no set or remove; AbstractList throws for both.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    byte elementType() { return items.isEmpty() ? 0 : items.get(0).getId(); }

    @Override public Tag get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }

    @Override public void add(int i, Tag t) {
        if (!items.isEmpty() && t.getId() != elementType()) throw new IllegalArgumentException("Mixed list tag");
        items.add(i, t);
    }

    @Override public byte getId() { return TAG_LIST; }
    @Override public String getAsString() { return toString(); }

    @Override public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : items) l.items.add(t.copy());
        return l;
    }
}
