// Stand-in for Minecraft 1.20.1: the block tags the mod tests, with their vanilla members.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final ResourceKey<net.minecraft.core.Registry<Block>> REGISTRY = ResourceKey.root("block");
    /**
     * Minecraft's dirt tag also holds mycelium and rooted dirt, which are absent here.
     */
    public static final TagKey<Block> f_144274_ = TagKey.define(REGISTRY, "dirt", "dirt", "grass_block", "podzol", "coarse_dirt");
    public static final TagKey<Block> f_13029_ = TagKey.define(REGISTRY, "sand", "sand", "red_sand");
    public static final TagKey<Block> f_13061_ = TagKey.define(REGISTRY, "base_stone_overworld", "stone");
    static {
        TagKey.define(REGISTRY, "forge:stone", "stone");
        TagKey.define(REGISTRY, "forge:gravel", "gravel");
    }

    private BlockTags() {}
}
