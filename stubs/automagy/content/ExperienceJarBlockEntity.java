// Stand-in for the automagy content: the experience jar's block entity, holding experience points.
package automagy.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import automagy.Automagy;

public class ExperienceJarBlockEntity extends BlockEntity {
    private int stored;

    public ExperienceJarBlockEntity(BlockPos pos, BlockState state) {
        super(Automagy.EXPERIENCE_JAR_TILE.get(), pos, state);
    }

    public int stored() { return stored; }

    /** Adds amount if positive. */
    public void fill(int amount) {
        if (amount > 0) { stored += amount; m_6596_(); }
    }

    /** Takes min(stored, max(0, maximum)) and returns it; when simulating nothing is taken. */
    public int extractExperience(int maximum, boolean simulate) {
        int taken = Math.min(stored, Math.max(0, maximum));
        if (!simulate && taken > 0) { stored -= taken; m_6596_(); }
        return taken;
    }
}
