// Stand-in for Minecraft 1.20.1: an anvil; it falls, faces a horizontal direction and opens the anvil menu.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

public class AnvilBlock extends FallingBlock {
    public static final DirectionProperty f_48764_ = BlockStateProperties.f_61374_;

    public AnvilBlock(Properties properties) { super(properties); }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_48764_); }
    @Override public BlockState m_5573_(BlockPlaceContext context) {
        // Faces the player's direction as is; the game's anvil turns that direction clockwise.
        var facing = context.m_8125_().m_122434_() == net.minecraft.core.Direction.Axis.Y ? net.minecraft.core.Direction.NORTH : context.m_8125_();
        return m_49966_().m_61124_(f_48764_, facing);
    }

    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return new SimpleMenuProvider((id, inventory, player) -> new AnvilMenu(id, inventory, ContainerLevelAccess.m_39289_(level, pos)),
                Component.m_237115_("container.repair"));
    }

    @Override public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // No anvil-use statistic is awarded here, unlike the game.
        if (!level.f_46443_) player.m_5893_(m_7246_(state, level, pos));
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
