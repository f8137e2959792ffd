// Stand-in for Minecraft 1.20.1: a path to a target (straight; no path finding).
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public final class Path {
    private final BlockPos target;

    public Path(BlockPos target) { this.target = target; }

    public BlockPos m_77406_() { return target; }
    /**
     * Always true here, unlike Minecraft, where a found path can end short of its target.
     */
    public boolean m_77403_() { return true; }
}
