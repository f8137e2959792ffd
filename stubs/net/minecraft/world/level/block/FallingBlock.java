// Stand-in for Minecraft 1.20.1: a block that falls when the space below is free.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(Properties properties) { super(properties); }

    /**
     * Only air and liquid count as free here; Minecraft also lets blocks fall into fire and other
     * replaceable blocks.
     */
    public static boolean m_53241_(BlockState state) { return state.m_60795_() || state.m_278721_(); }

    @Override public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (m_53241_(level.m_8055_(pos.m_7495_())) && !level.m_151570_(pos.m_7495_()))
            m_6788_(FallingBlockEntity.m_201971_(level, pos, state));
    }

    protected void m_6788_(FallingBlockEntity entity) {}
    public void m_48792_(Level level, BlockPos pos, BlockState state, BlockState replaceableState, FallingBlockEntity entity) {}
}
