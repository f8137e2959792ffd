// Stand-in for Minecraft 1.20.1: a falling block; it drops one block per tick and lands on the
// first block that is not free, calling the block's onLand.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private BlockState state = Blocks.f_50016_.m_49966_();

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.f_20450_, level);
        entity.state = state;
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    public BlockState m_31980_() { return state; }

    /**
     * Always sets its state where it stops, with no check that it can stand there, whereas the
     * game's falling block may drop as an item instead.
     */
    @Override public void m_8119_() {
        BlockPos pos = m_20183_();
        Level level = m_9236_();
        if (FallingBlock.m_53241_(level.m_8055_(pos.m_7495_())) && !level.m_151570_(pos.m_7495_())) {
            m_6034_(m_20185_(), m_20186_() - 1, m_20189_());
            return;
        }
        m_146870_();
        BlockState replaced = level.m_8055_(pos);
        level.m_7731_(pos, state, 3);
        if (state.m_60734_() instanceof FallingBlock block) block.m_48792_(level, pos, state, replaced, this);
    }
}
