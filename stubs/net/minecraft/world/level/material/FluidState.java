// Stand-in for Minecraft 1.20.1: the fluid in a block (or none).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public record FluidState(Fluid fluid) {
    public static final FluidState EMPTY = new FluidState(null);

    public boolean m_205070_(TagKey<Fluid> tag) { return fluid != null && tag.contains(fluid.id()); }
    public boolean m_76178_() { return fluid == null; }
}
