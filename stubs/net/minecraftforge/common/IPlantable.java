// Stand-in for Forge 1.20.1: a plant that asks its soil whether it may grow there.
package net.minecraftforge.common;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public interface IPlantable {
    /**
     * Forge's interface also has a getPlantType default method, which this stub lacks.
     */
    BlockState getPlant(BlockGetter level, BlockPos pos);
}
