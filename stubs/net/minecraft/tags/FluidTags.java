// Stand-in for Minecraft 1.20.1: the fluid tags the mod tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    /**
     * Minecraft's water tag also holds flowing_water.
     */
    public static final TagKey<Fluid> f_13131_ = TagKey.define(ResourceKey.root("fluid"), "water", "water");
    public static final TagKey<Fluid> f_13132_ = TagKey.define(ResourceKey.root("fluid"), "lava", "lava");

    private FluidTags() {}
}
