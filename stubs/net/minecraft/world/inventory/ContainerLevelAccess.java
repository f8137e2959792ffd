// Stand-in for Minecraft 1.20.1: the level and block a menu belongs to (or none).
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() {
        public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function) { return Optional.empty(); }
    };

    <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function);

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            // A null result gives an empty Optional here, where Minecraft's Optional.of would
            // throw.
            public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function) { return Optional.ofNullable(function.apply(level, pos)); }
        };
    }

    default <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T fallback) { return m_6721_(function).orElse(fallback); }
    default void m_39292_(BiConsumer<Level, BlockPos> action) { m_6721_((level, pos) -> { action.accept(level, pos); return Optional.empty(); }); }
}
