// Stand-in for the thaumcraft API: scan handlers by id, asked in registration order.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;

import tc4revival.research.ScanTarget;

public final class ScanRegistry {
    private static final Map<ResourceLocation, Handler> HANDLERS = new LinkedHashMap<>();

    public interface Handler {
        /** What scanning the block at pos finds; empty if this handler does not know it. */
        default Optional<ScanTarget> block(ServerLevel level, BlockPos pos) {
            return Optional.empty();
        }
    }

    /** Throws IllegalArgumentException for an id already registered. */
    public static void register(ResourceLocation id, Handler handler) {
        if (HANDLERS.putIfAbsent(id, handler) != null) throw new IllegalArgumentException("Duplicate scan handler " + id);
    }

    public static Optional<ScanTarget> scanBlock(ServerLevel level, BlockPos pos) {
        return HANDLERS.values().stream().map(handler -> handler.block(level, pos)).flatMap(Optional::stream).findFirst();
    }

    private ScanRegistry() {}
}
