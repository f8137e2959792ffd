// Stand-in for Minecraft 1.20.1: cactus, with its age 0..15 (growth and touch damage are left to subclasses).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.IPlantable;

public class CactusBlock extends Block implements IPlantable {
    public static final IntegerProperty f_51131_ = IntegerProperty.m_61631_("age", 0, 15);

    /**
     * Nothing here checks support, unlike Minecraft, where cactus breaks without sand below or
     * beside a solid block.
     */
    public CactusBlock(Properties properties) { super(properties); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51131_); }
    @Override public BlockState getPlant(BlockGetter level, BlockPos pos) { return m_49966_(); }
}
