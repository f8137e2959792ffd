// Stand-in for Minecraft 1.20.1: a list of NBT values.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Takes mixed element types; Minecraft's list rejects them.
 */
public final class ListTag extends ArrayList<Tag> implements Tag {
    public byte m_7060_() { return 9; }
    public String m_7916_() { return toString(); }
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
    public CompoundTag m_128728_(int index) {
        return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
