// Stand-in for Minecraft 1.20.1: an NBT value. Types: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();
    String m_7916_();
    Tag m_6426_();
}
