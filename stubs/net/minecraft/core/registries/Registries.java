// Stand-in for Minecraft 1.20.1: registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public final class Registries {
    public static final ResourceKey<Registry<ConfiguredFeature<?, ?>>> f_256911_ = ResourceKey.root("worldgen/configured_feature");
    public static final ResourceKey<Registry<EntityType<?>>> f_256939_ = ResourceKey.root("entity_type");
    public static final ResourceKey<Registry<Biome>> f_256952_ = ResourceKey.root("worldgen/biome");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = ResourceKey.root("creative_mode_tab");

    private Registries() {}
}
