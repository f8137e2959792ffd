// Stand-in for Minecraft 1.20.1: numeric NBT values (byte, short, int, long, float, double).
package net.minecraft.nbt;

public record NumericTag(byte m_7060_, Number value) implements Tag {
    public String m_7916_() { return value.toString(); }
    public Tag m_6426_() { return this; }
}
