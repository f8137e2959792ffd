// Stand-in for Minecraft 1.20.1: a farmland crop with ages 0..7.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * There is no random-tick growth here, unlike Minecraft's crops, so the age changes only through
 * bone meal.
 */
public class CropBlock extends BushBlock implements BonemealableBlock {
    public static final IntegerProperty f_52244_ = IntegerProperty.m_61631_("age", 0, 7);

    public CropBlock(Properties properties) { super(properties); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52244_); }
    @Override protected boolean m_6266_(BlockState state, BlockGetter level, BlockPos pos) { return state.m_60713_(Blocks.f_50093_); }

    protected ItemLike m_6404_() { return net.minecraft.world.item.Items.f_41852_; }
    public int m_52305_(BlockState state) { return state.m_61143_(f_52244_); }
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(f_52244_, age); }

    /** 1, plus 1 for dry or 3 for moist farmland below (a quarter for the eight around), halved when crowded. */
    protected static float m_52272_(Block block, BlockGetter level, BlockPos pos) {
        float speed = 1;
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                BlockState soil = level.m_8055_(pos.m_7918_(x, -1, z));
                float weight = soil.m_60713_(Blocks.f_50093_) ? soil.m_61143_(FarmBlock.f_53243_) > 0 ? 3 : 1 : 0;
                speed += x == 0 && z == 0 ? weight : weight / 4;
            }
        // Only the four diagonals count as crowding here; Minecraft also halves the speed when the
        // same crop sits on both an east-west and a north-south side.
        boolean crowded = false;
        for (BlockPos near : new BlockPos[]{pos.m_7918_(1, 0, 1), pos.m_7918_(-1, 0, 1), pos.m_7918_(1, 0, -1), pos.m_7918_(-1, 0, -1)})
            crowded |= level.m_8055_(near).m_60713_(block);
        return crowded ? speed / 2 : speed;
    }

    @Override public boolean m_7370_(LevelReader level, BlockPos pos, BlockState state, boolean client) { return m_52305_(state) < 7; }
    @Override public boolean m_214167_(Level level, RandomSource random, BlockPos pos, BlockState state) { return true; }
    @Override public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        level.m_7731_(pos, m_52289_(Math.min(7, m_52305_(state) + 2 + random.m_188503_(4))), 2);
    }
}
