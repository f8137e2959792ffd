package normelor.api;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.ModList;

import normelor.compat.AutomagyExperience;

/**
 * Coordinates direct experience sources with optional Automagy support.
 */
public class ExperienceSources {
    /**
     * Takes up to {@code maximum} experience from one compatible source.
     * The returned amount cannot be negative or exceed {@code maximum}.
     */
    public static int extract(BlockEntity tile, int maximum) {
        // A null tile or a non-positive maximum yields 0 without asking any source.
        if (tile == null || tile.m_58901_() || tile.m_58904_() == null || tile.m_58904_().f_46443_ || maximum <= 0)
            return 0;

        final int result;
        // A tile implementing ExperienceSource takes precedence over the Automagy path, even when
        // Automagy is loaded.
        if (tile instanceof ExperienceSource source) {
            result = source.extractExperience(maximum);
        } else if (ModList.get().isLoaded("automagy")) {
            result = AutomagyExperience.extract(tile, maximum);
        } else {
            result = 0;
        }
        // Clamps whatever the source returns, e.g. 50 with maximum 20 gives 20, and -3 gives 0.
        return Math.min(maximum, Math.max(0, result));
    }
}
