/*
 * Relocator is the block entity behind Device blocks, which push or pull entities along the
 * block's FACING. On each server tick it recounts its reach, power, every 100 game ticks or
 * whenever power is 0: ten blocks per Device in the chain behind it, cut short at the first solid,
 * unloaded or out-of-range block ahead. It then adds a small velocity along FACING to every entity
 * in the box reaching power blocks ahead, unless the block has a redstone signal or the block in
 * front has a sturdy face toward it. Using a wand rotates FACING and clears power so the next tick
 * recounts the reach.
 */
package normelor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.IWandable;

public final class Relocator extends BlockEntity implements IWandable {
    /**
     * Reach in blocks ahead; 0 forces a recount on the next tick.
     */
    private int power;

    public Relocator(final BlockPos pos, final BlockState state) {
        super(Content.RELOCATOR.get(), pos, state);
    }

    public static void tick(final Level level, final BlockPos pos, final BlockState state,
                            final Relocator tile) {
        final var facing = state.m_61143_(Device.FACING);

        // The chain count starts at this block and walks against FACING while blocks are Devices
        // of either kind, up to 256: a lone device allows 10 blocks of reach, three in a row allow
        // 30.
        if (level.m_46467_() % 100 == 0 || tile.power == 0) {
            int distance = 0;
            var probe = pos;
            while (distance < 256 && level.m_46805_(probe) && level.m_8055_(probe).m_60734_() instanceof Device) {
                distance++;
                probe = probe.m_121945_(facing.m_122424_());
            }

            tile.power = 0;
            // Each clear block ahead adds one, and the first block outside build height, unloaded
            // or solid ends the count, so a wall three blocks ahead leaves power 2.
            for (int i = 1; i <= distance * 10; i++) {
                final var target = pos.m_5484_(facing, i);
                if (level.m_151570_(target) || !level.m_46805_(target)
                        || level.m_8055_(target).m_60804_(level, target)) {
                    break;
                }
                tile.power++;
            }
        }

        // A redstone signal switches the device off without clearing power.
        if (tile.power == 0 || level.m_276867_(pos)) {
            return;
        }

        final var front = pos.m_121945_(facing);
        // A block in front with a sturdy face toward the device stops it entirely.
        if (level.m_8055_(front).m_60783_(level, front, facing.m_122424_())) {
            return;
        }

        // The box is the device's own cube stretched power blocks along FACING, so it also takes
        // in entities at the device itself.
        final var bounds = new AABB(pos).m_82363_(
                facing.m_122429_() * tile.power,
                facing.m_122430_() * tile.power,
                facing.m_122431_() * tile.power);
        final boolean attract = ((Device) state.m_60734_()).attract;
        for (final var entity : level.m_45933_(null, bounds)) {
            // Velocity changes by 0.1 per tick, away from the device along FACING or back toward
            // it: attracting devices pull, repelling ones push, and a sneaking entity gets the
            // opposite.
            final boolean inverted = attract != entity.m_6144_();
            final double magnitude = inverted ? -0.1 : 0.1;
            entity.m_20256_(entity.m_20184_().m_82520_(
                    facing.m_122429_() * magnitude,
                    facing.m_122430_() * magnitude,
                    facing.m_122431_() * magnitude));

            // On a vertical axis fall distance is reset, so riding the push does not build up fall
            // damage.
            if (facing.m_122434_() == Direction.Axis.Y) {
                entity.f_19789_ = 0;
            }
            // Marks the entity so its changed velocity is sent to clients.
            entity.f_19864_ = true;
        }
    }

    @Override
    public InteractionResult onWandUseFirst(final ItemStack wand, final UseOnContext context) {
        if (!context.m_43725_().f_46443_) {
            // The clicked face becomes the new FACING, reversed when the player sneaks.
            var facing = context.m_43719_();
            if (context.m_43723_() != null && context.m_43723_().m_6144_()) {
                facing = facing.m_122424_();
            }
            context.m_43725_().m_7731_(f_58858_,
                    m_58900_().m_61124_(Device.FACING, facing),
                    3);
            power = 0;
            context.m_43725_().m_5594_(null, f_58858_, SoundEvents.f_12088_,
                    SoundSource.BLOCKS, 1, 1);
        }
        return InteractionResult.m_19078_(context.m_43725_().f_46443_);
    }

    public static final class Device extends BaseEntityBlock {
        public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

        private final boolean attract;

        public Device(final boolean attract) {
            super(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 15)
                    .m_60918_(SoundType.f_56736_));
            this.attract = attract;
            this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.UP));
        }

        @Override
        protected void m_7926_(final StateDefinition.Builder<Block, BlockState> builder) {
            builder.m_61104_(FACING);
        }

        @Override
        public BlockState m_5573_(final BlockPlaceContext context) {
            // FACING is set opposite to the direction the player is looking when placing.
            return this.m_49966_().m_61124_(FACING, context.m_7820_().m_122424_());
        }

        @Override
        public BlockEntity m_142194_(final BlockPos pos, final BlockState state) {
            return new Relocator(pos, state);
        }

        @Override
        public RenderShape m_7514_(final BlockState state) {
            return RenderShape.MODEL;
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(final Level level,
                                                                      final BlockState state,
                                                                      final BlockEntityType<T> type) {
            // Only the server ticks, and only for the RELOCATOR block entity type.
            return level.f_46443_ ? null
                    : m_152132_(type, Content.RELOCATOR.get(), Relocator::tick);
        }

        @Override
        public void m_214162_(final BlockState state, final Level level, final BlockPos pos,
                              final RandomSource random) {
            // Effects are hidden while a redstone signal is present, matching the tick's shut-off.
            if (level.m_276867_(pos)) {
                return;
            }

            final var facing = state.m_61143_(FACING);
            final double side = attract ? -1 : 1;
            // Attracting devices draw a path from 3 blocks out back to the centre, and repelling
            // ones from 0.6 out to 3 out, each with its own colour.
            final double ox = pos.m_123341_() + 0.5 + facing.m_122429_() * (attract ? 3 : 0.6);
            final double oy = pos.m_123342_() + 0.5 + facing.m_122430_() * (attract ? 3 : 0.6);
            final double oz = pos.m_123343_() + 0.5 + facing.m_122431_() * (attract ? 3 : 0.6);
            LegacyEffects.emit(level, "sparkle_path",
                    new Vec3(ox, oy, oz),
                    pos.m_252807_().m_82520_(
                            facing.m_122429_() * (attract ? 0 : 3),
                            facing.m_122430_() * (attract ? 0 : 3),
                            facing.m_122431_() * (attract ? 0 : 3)),
                    attract ? 0x3333DD : 0xBABA33, 1, 3, 1, 0, 0);
        }
    }
}
