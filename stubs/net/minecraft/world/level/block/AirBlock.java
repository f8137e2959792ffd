// Stand-in for Minecraft 1.20.1: air.
package net.minecraft.world.level.block;

public class AirBlock extends Block {
    /**
     * Renders as a model here, since the render shape is inherited; the game's air is invisible.
     */
    public AirBlock(Properties properties) { super(properties.m_60910_()); }

    @Override public boolean isAir() { return true; }
}
