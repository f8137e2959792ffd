// Stand-in for Minecraft 1.20.1: a biome's spawn lists by mob category.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class MobSpawnSettings {
    private final Map<MobCategory, List<SpawnerData>> spawns;

    public MobSpawnSettings(Map<MobCategory, List<SpawnerData>> spawns) { this.spawns = spawns; }

    public WeightedRandomList<SpawnerData> m_151798_(MobCategory category) {
        return new WeightedRandomList<>(spawns.getOrDefault(category, List.of()));
    }

    public static final class SpawnerData {
        public final EntityType<?> f_48404_;
        public final int weight;

        public SpawnerData(EntityType<?> type, int weight) {
            this.f_48404_ = type;
            this.weight = weight;
        }
    }
}
