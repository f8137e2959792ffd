// Stand-in for Minecraft 1.20.1: cactus (ages 0..15, grows up to three high, hurts on touch).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.IPlantable;

public class CactusBlock extends Block implements IPlantable {
    public static final IntegerProperty f_51131_ = IntegerProperty.m_61631_("age", 0, 15);

    public CactusBlock(Properties properties) { super(properties); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51131_); }

    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!level.m_46859_(pos.m_7494_())) return;
        int height = 1;
        while (level.m_8055_(pos.m_6625_(height)).m_60713_(this)) height++;
        if (height >= 3) return;
        int age = state.m_61143_(f_51131_);
        if (age == 15) {
            level.m_46597_(pos.m_7494_(), m_49966_());
            level.m_7731_(pos, state.m_61124_(f_51131_, 0), 4);
        } else {
            level.m_7731_(pos, state.m_61124_(f_51131_, age + 1), 4);
        }
    }

    @Override public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        for (Direction side : Direction.Plane.HORIZONTAL)
            if (level.m_8055_(pos.m_121945_(side)).m_280296_()) return false;
        BlockState below = level.m_8055_(pos.m_7495_());
        return below.canSustainPlant(level, pos.m_7495_(), Direction.UP, this) && !level.m_8055_(pos.m_7494_()).m_278721_();
    }

    @Override public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        entity.m_6469_(level.m_269111_().m_269325_(), 1.0F);
    }

    @Override public BlockState getPlant(BlockGetter level, BlockPos pos) { return m_49966_(); }
}
