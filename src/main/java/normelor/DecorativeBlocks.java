/*
 * Defines two stateless blocks: one refuses destruction by the ender dragon, and one emits a
 * dark_sparkle effect at a randomly offset position each time its three-argument effect method
 * runs.
 */
package normelor;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.fx.LegacyEffects;

/**
 * Ender planks and void block.
 */
public final class DecorativeBlocks {
    public static final class EnderPlanks extends Block {
        public EnderPlanks() {
            super(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(2.0F, 45.0F)
                    .m_60918_(SoundType.f_56736_));
        }

        @Override public boolean canEntityDestroy(BlockState state, BlockGetter level, BlockPos pos,
                Entity entity) {
            // An EnderDragon is always refused, and every other entity falls back to the inherited
            // check, so this only narrows who may break the block.
            return !(entity instanceof EnderDragon) && super.canEntityDestroy(state, level, pos, entity);
        }
    }

    public static final class VoidBlock extends Block {
        public VoidBlock() {
            super(BlockBehaviour.Properties.m_284310_()
                    .m_60913_(5.0F, Float.MAX_VALUE)
                    .m_60999_());
        }

        public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
            // Each of the three position components gets its own draw from the supplied
            // RandomSource, so repeated calls scatter the effect around the block rather than
            // repeating one point.
            LegacyEffects.emit(level, "dark_sparkle",
                    new Vec3(pos.m_123341_() + random.m_188501_(), pos.m_123342_() + random.m_188501_(),
                            pos.m_123343_() + random.m_188501_()),
                    Vec3.f_82478_, 0x101010, 2.0F, 18, 1, 0.0F, -0.1F);
        }
    }

    private DecorativeBlocks() {
    }
}
