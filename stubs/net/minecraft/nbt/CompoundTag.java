// Stand-in for Minecraft 1.20.1: a compound NBT value (ordered string keys).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte m_7060_() { return 10; }
    /**
     * Map text like {a=1}, not Minecraft's SNBT form.
     */
    public String m_7916_() { return tags.toString(); }
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.m_6426_()));
        return copy;
    }
    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public void m_128473_(String key) { tags.remove(key); }

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128405_(String key, int value) { tags.put(key, new NumericTag((byte) 3, value)); }
    public void m_128376_(String key, short value) { tags.put(key, new NumericTag((byte) 2, value)); }
    public void m_128344_(String key, byte value) { tags.put(key, new NumericTag((byte) 1, value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, new NumericTag((byte) 1, value ? 1 : 0)); }
    public void m_128350_(String key, float value) { tags.put(key, new NumericTag((byte) 5, value)); }
    public void m_128347_(String key, double value) { tags.put(key, new NumericTag((byte) 6, value)); }
    public void m_128356_(String key, long value) { tags.put(key, new NumericTag((byte) 4, value)); }
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    /**
     * Stores the UUID as a string tag; Minecraft writes a four-int array tag (type 11).
     */
    public void m_128362_(String key, UUID value) { tags.put(key, new StringTag(value.toString())); }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        // 99 stands for any numeric type.
        return tag != null && (tag.m_7060_() == type || type == 99 && tag instanceof NumericTag);
    }
    public boolean m_128403_(String key) {
        try {
            return tags.get(key) instanceof StringTag s && UUID.fromString(s.m_7916_()) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
    public UUID m_128342_(String key) { return UUID.fromString(m_128461_(key)); }
    /**
     * Doubles and floats truncate toward zero here (-1.5 gives -1); Minecraft floors them (-2).
     */
    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }
    public int m_128451_(String key) { return number(key).intValue(); }
    public long m_128454_(String key) { return number(key).longValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public double m_128459_(String key) { return number(key).doubleValue(); }
    /**
     * Tests the whole value; Minecraft tests only the low byte, so 256 is false there but true
     * here.
     */
    public boolean m_128471_(String key) { return number(key).intValue() != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.m_7916_() : ""; }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == type)) return list;
        return new ListTag();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return Objects.hash(tags); }
    @Override public String toString() { return m_7916_(); }
}
