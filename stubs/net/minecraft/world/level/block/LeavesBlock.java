// Stand-in for Minecraft 1.20.1: leaves. A random tick drops and removes leaves with no log
// (a pillar block) within four blocks.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class LeavesBlock extends Block {
    public LeavesBlock(Properties properties) { super(properties); }

    @Override public boolean m_6724_(BlockState state) { return true; }

    @Override public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Any pillar block in this 9×9×9 cube saves the leaves; Minecraft instead tracks the
        // leaves' distance to a log and spares leaves a player placed.
        for (BlockPos near : BlockPos.m_121976_(-4, -4, -4, 4, 4, 4))
            if (level.m_8055_(pos.m_121955_(near)).m_60734_() instanceof RotatedPillarBlock) return;
        m_49881_(state, level, pos, null, null, ItemStack.f_41583_);
        level.m_7471_(pos, false);
    }

    public List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos, int fortune) {
        return List.of(new ItemStack(this));
    }
}
