// Stand-in for Minecraft 1.20.1: chat text styles.
package net.minecraft;

public enum ChatFormatting {
    AQUA, ITALIC, RED, GRAY
}
