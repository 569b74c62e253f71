// Stand-in for Minecraft's ListTag, not the real class: an ordered list of tags.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {

    private final List<Tag> list = new ArrayList<>();

    @Override
    public Tag get(int index) { return list.get(index); }

    @Override
    public int size() { return list.size(); }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    /** The string at index, or "" when that entry is not a string. */
    public String getString(int index) {
        return list.get(index) instanceof StringTag s ? s.value() : "";
    }

    @Override
    public byte getId() { return TAG_LIST; }
}
