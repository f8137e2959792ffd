// Stand-in for Minecraft 1.20.1: the biomes the mod names, with small vanilla-like spawn lists.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;

public final class Biomes {
    public static final ResourceKey<Biome> f_48209_ = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("nether_wastes"));
    public static final ResourceKey<Biome> f_48210_ = ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("the_end"));
    public static final Biome PLAINS = new Biome(new MobSpawnSettings(Map.of(
            MobCategory.CREATURE, List.of(new SpawnerData(EntityType.PIG, 10), new SpawnerData(EntityType.COW, 8)),
            MobCategory.MONSTER, List.of(new SpawnerData(EntityType.ZOMBIE, 100)))));
    public static final Biome NETHER_WASTES = new Biome(new MobSpawnSettings(Map.of(
            MobCategory.MONSTER, List.of(new SpawnerData(EntityType.ZOMBIE, 100)))));
    public static final Biome THE_END = new Biome(new MobSpawnSettings(Map.of(
            MobCategory.MONSTER, List.of(new SpawnerData(EntityType.f_20566_, 10)))));
    /**
     * Any other key gives plains here; the game's registry gives nothing for an unknown key.
     */
    public static final Registry<Biome> REGISTRY = key -> key.equals(f_48209_) ? NETHER_WASTES : key.equals(f_48210_) ? THE_END : PLAINS;

    private Biomes() {}
}
