// Stand-in for Minecraft 1.20.1: a block shape, held as one box in block units.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }

    public AABB m_83215_() { return box; }
    public boolean m_83281_() { return box == null; }
}
