// Stand-in for Minecraft 1.20.1: the halves of a two-block plant.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
