/*
 * Holds one node focus mode in a block entity that ticks on the server only. Using the block with
 * an empty hand or a recognised focus item swaps modes: the installed focus, if any, drops as an
 * item, the new mode is stored, and one focus leaves the held stack. Replacing the block with a
 * different one also drops the installed focus.
 */
package normelor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public final class NodeManipulatorBlock extends BaseEntityBlock {

    public NodeManipulatorBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(1.0F).m_60955_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new NodeManipulator(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker, so NodeManipulator.tick runs only on the server and only for the
        // manipulator's registered block entity type.
        return level.f_46443_
                ? null
                : m_152132_(type, Content.MANIPULATOR.get(), NodeManipulator::tick);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof NodeManipulator manipulator)) {
            return InteractionResult.PASS;
        }

        ItemStack held = player.m_21120_(hand);
        // Picks the first id in NODE_MODES whose node_focus_ item matches the held stack; for an
        // id x the stack must be the node_focus_x item, and no match gives an empty mode.
        String mode = Content.NODE_MODES.stream()
                .filter(id -> held.m_150930_(Content.item("node_focus_" + id)))
                .findFirst()
                .orElse("");
        // An empty hand clears the mode, while a held item that is not a focus falls through to
        // PASS.
        if (held.m_41619_() || !mode.isEmpty()) {
            if (!level.f_46443_) {
                // The old focus drops before it is overwritten, so swapping or clearing never
                // loses it.
                if (!manipulator.mode().isEmpty()) {
                    m_49840_(level, pos, new ItemStack(Content.item("node_focus_" + manipulator.mode())));
                }
                manipulator.setMode(mode);
                if (!mode.isEmpty()) {
                    held.m_41774_(1);
                }
            }
            return InteractionResult.m_19078_(level.f_46443_);
        }

        return InteractionResult.PASS;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        // Drops only on the server and only when a different block replaces this one; the block
        // entity is read before super removes it.
        if (!state.m_60713_(replacement.m_60734_())
                && !level.f_46443_
                && level.m_7702_(pos) instanceof NodeManipulator manipulator
                && !manipulator.mode().isEmpty()) {
            m_49840_(level, pos, new ItemStack(Content.item("node_focus_" + manipulator.mode())));
        }
        super.m_6810_(state, level, pos, replacement, moving);
    }
}
