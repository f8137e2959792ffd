// Stand-in for Minecraft 1.20.1: a still liquid (water or lava); no flowing.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState fluid;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties.m_60910_());
        this.fluid = new FluidState(fluid);
    }

    public FluidState fluidState() { return fluid; }
}
