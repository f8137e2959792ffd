// Stand-in for Minecraft 1.20.1: a direct holder of a value.
package net.minecraft.core;

public record Holder<T>(T m_203334_) {
}
