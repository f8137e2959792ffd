/*
 * Implements a block that steps through AGE 0 to 8 and behaves differently once AGE reaches 8.
 * Below 8 it cannot be mined, sets fire to and damages entities inside it, drops nothing, has a
 * shape that shrinks as it ages and sometimes shows a particle. At 8 it becomes a thin slab that
 * can be mined normally and drops a configured amount of one item in stacks of 64. The nested
 * Bucket item places the block and hands an empty bucket back to players not in creative mode.
 */
package normelor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class PyrofluidBlock extends Block {
    /**
     * No code path lowers AGE, so once at 8 the block stays in its final state.
     */
    public static final IntegerProperty AGE = IntegerProperty.m_61631_("age", 0, 8);

    public PyrofluidBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(5).m_60910_()
                .m_60955_().m_60977_().m_60953_(state -> 15));
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(AGE, 0));
    }

    @Override
    protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(AGE);
    }

    @Override
    public void m_213898_(final BlockState state, final ServerLevel level, final BlockPos pos,
                          final RandomSource random) {
        // Each call advances one stage and stops at 8.
        if (state.m_61143_(AGE) < 8) {
            level.m_7731_(pos, state.m_61124_(AGE, state.m_61143_(AGE) + 1), 3);
        }
    }

    @Override
    public float m_5880_(final BlockState state, final Player player, final BlockGetter level,
                         final BlockPos pos) {
        // Progress 0 keeps players from breaking it until AGE is 8.
        return state.m_61143_(AGE) < 8 ? 0 : super.m_5880_(state, player, level, pos);
    }

    @Override
    public VoxelShape m_5940_(final BlockState state, final BlockGetter level, final BlockPos pos,
                              final CollisionContext context) {
        // Below 8 the height drops 1.5 per stage from 14, so age 4 gives 8; at 8 it is a one-pixel
        // slab.
        final double height = state.m_61143_(AGE) == 8 ? 1 : 14 - state.m_61143_(AGE) * 1.5;
        return Block.m_49796_(0, 0, 0, 16, height, 16);
    }

    @Override
    public void m_7892_(final BlockState state, final Level level, final BlockPos pos, final Entity entity) {
        // Only the server applies the effect, and fire-immune entities and the final stage are
        // skipped.
        if (!level.f_46443_ && !entity.m_5825_() && state.m_61143_(AGE) < 8) {
            entity.m_20254_(15);
            entity.m_6469_(level.m_269111_().m_269233_(), 4);
        }
    }

    @Override
    public List<ItemStack> m_49635_(final BlockState state, final LootParams.Builder builder) {
        if (state.m_61143_(AGE) < 8) {
            return List.of();
        }

        // Configuration.powderCount gives the total, split into full stacks of 64 plus a
        // remainder: 150 becomes 64, 64, 22, and zero or less gives an empty list.
        int total = Configuration.powderCount(builder.m_287258_().f_46441_);
        final var drops = new ArrayList<ItemStack>();
        while (total > 0) {
            final int count = Math.min(64, total);
            drops.add(new ItemStack(Items.f_42593_, count));
            total -= count;
        }
        return drops;
    }

    @Override
    public void m_214162_(final BlockState state, final Level level, final BlockPos pos, final RandomSource random) {
        // About one call in 100 shows a particle, and only when the space above is empty.
        if (state.m_61143_(AGE) < 8
                && level.m_46859_(pos.m_7494_())
                && random.m_188503_(100) == 0) {
            level.m_7106_(ParticleTypes.f_123756_,
                    pos.m_123341_() + random.m_188500_(),
                    pos.m_123342_() + 0.9,
                    pos.m_123343_() + random.m_188500_(),
                    0, 0, 0);
        }
    }

    public static final class Bucket extends BlockItem {
        public Bucket() {
            super(Content.block("pyrofluid"),
                    new Item.Properties().m_41487_(1).m_41495_(Items.f_42446_));
        }

        @Override
        public String m_5524_() {
            // A fixed translation key, independent of the placed block's name.
            return "item.thaumicbases.pyrofluid_bucket";
        }

        @Override
        public InteractionResult m_40576_(final BlockPlaceContext context) {
            // Once a placement succeeds on the server, a player not in creative mode gets the
            // empty bucket back in the hand used; the stack size of 1 means nothing else is lost.
            final var result = super.m_40576_(context);
            if (result.m_19077_() && !context.m_43725_().f_46443_
                    && context.m_43723_() != null && !context.m_43723_().m_150110_().f_35937_) {
                context.m_43723_().m_21008_(context.m_43724_(), new ItemStack(Items.f_42446_));
            }
            return result;
        }
    }
}
