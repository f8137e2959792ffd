// Stand-in for Minecraft 1.20.1: read access to a level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    boolean m_46805_(BlockPos pos);
    int m_45524_(BlockPos pos, int darkening);
    boolean m_151570_(BlockPos pos);

    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }
}
