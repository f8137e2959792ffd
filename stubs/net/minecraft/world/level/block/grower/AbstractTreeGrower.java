// Stand-in for Minecraft 1.20.1: grows the configured tree feature a sapling names.
package net.minecraft.world.level.block.grower;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public abstract class AbstractTreeGrower {
    protected abstract ResourceKey<ConfiguredFeature<?, ?>> m_213888_(RandomSource random, boolean big);

    /** Removes the sapling and places the tree; puts the sapling back when the tree does not fit. */
    public boolean m_213817_(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
        // Always asks for the flowerless feature; Minecraft passes true when flowers are near the
        // sapling.
        ResourceKey<ConfiguredFeature<?, ?>> key = m_213888_(random, false);
        if (key == null) return false;
        ConfiguredFeature<?, ?> feature = ConfiguredFeature.load(key.location());
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 4);
        if (feature.m_224953_(level, random, pos)) return true;
        level.m_7731_(pos, state, 4);
        return false;
    }
}
