// Stand-in for the thaumcraft API: draws essentia for a block entity from jars near it.
package thaumcraft.api.aspects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import tc4revival.content.EssentiaJarBlockEntity;

public final class AspectSourceHelper {
    /** The offsets of the cube of radius 5, nearest first. */
    private static final List<BlockPos> OFFSETS = new ArrayList<>();

    static {
        BlockPos.m_121976_(-5, -5, -5, 5, 5, 5).forEach(OFFSETS::add);
        OFFSETS.sort(Comparator.comparingDouble(offset -> offset.m_123331_(BlockPos.f_121853_)));
    }

    /** Takes amount from the nearest jar within 5 blocks that holds that much of aspect; false if none or no level. */
    public static boolean drainEssentia(BlockEntity tile, Aspect aspect, Direction side, int amount) {
        // Here the int is the amount taken and the search radius is fixed at 5, unlike Thaumcraft,
        // where it is the range and one essentia is drained.
        if (tile.m_58904_() == null) return false;
        for (BlockPos offset : OFFSETS) {
            if (tile.m_58904_().m_7702_(tile.m_58899_().m_121955_(offset)) instanceof EssentiaJarBlockEntity jar && jar.take(aspect.unwrap(), amount)) return true;
        }
        return false;
    }

    private AspectSourceHelper() {}
}
