// Stand-in for the thaumcraft API: the rules by which golems find, judge and harvest crops.
package thaumcraft.api.golems;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public final class GolemCropRegistry {
    private record Entry(int priority, Rule rule) {}

    private static final Map<ResourceLocation, Entry> ENTRIES = new LinkedHashMap<>();

    public interface Rule {
        boolean matches(BlockState state);
        boolean mature(ServerLevel level, BlockPos pos, BlockState state);
        boolean harvest(Context context);
    }

    /** One harvest of the crop at pos as the golem saw it (original); area is the golem's work area. */
    public record Context(ServerLevel level, BlockPos pos, BlockState original, Player player, boolean replant, Predicate<BlockPos> area) {
        public boolean loaded(BlockPos at) { return level.m_46805_(at); }
        public boolean allowed(BlockPos at) { return area.test(at); }
        /** Removes the block, dropping it only if drop; false if it was air. */
        public boolean breakBlock(BlockPos at, boolean drop) { return level.m_46961_(at, drop); }
        /** Places state only into air; false otherwise. */
        public boolean place(BlockPos at, BlockState state) { return level.m_46859_(at) && level.m_46597_(at, state); }
    }

    /** Throws IllegalArgumentException for an id already registered. */
    public static void register(ResourceLocation id, int priority, Rule rule) {
        if (ENTRIES.putIfAbsent(id, new Entry(priority, rule)) != null) throw new IllegalArgumentException("Duplicate golem crop " + id);
    }

    /** The matching rule of highest priority; the earliest registered among equals. */
    public static Optional<Rule> find(BlockState state) {
        Entry best = null;
        for (Entry entry : ENTRIES.values()) if (entry.rule().matches(state) && (best == null || entry.priority() > best.priority())) best = entry;
        return Optional.ofNullable(best).map(Entry::rule);
    }

    private GolemCropRegistry() {}
}
