/*
 * Takes up to maximum experience out of an experience jar block entity, and yields zero for any
 * other block entity.
 */
package normelor.compat;

import automagy.content.ExperienceJarBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;

public class AutomagyExperience {
    public static int extract(BlockEntity tile, int maximum) {
        return tile instanceof ExperienceJarBlockEntity jar
                ? jar.extractExperience(maximum, false) : 0;
    }
}
