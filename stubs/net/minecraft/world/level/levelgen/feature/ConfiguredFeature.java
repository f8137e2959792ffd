// Stand-in for Minecraft 1.20.1: a tree feature read from
// data/<namespace>/worldgen/configured_feature/<path>.json; places a straight trunk and a blob of leaves.
package net.minecraft.world.level.levelgen.feature;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public final class ConfiguredFeature<FC, F> {
    private final JsonObject config;

    private ConfiguredFeature(JsonObject config) { this.config = config; }

    public static ConfiguredFeature<?, ?> load(ResourceLocation id) {
        String path = "/data/" + id.m_135827_() + "/worldgen/configured_feature/" + id.m_135815_() + ".json";
        try (var in = ConfiguredFeature.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing feature " + id);
            var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            var config = json.getAsJsonObject("config");
            // These three keys are only checked for presence and never used here, unlike
            // Minecraft's tree feature, which applies the dirt provider, the minimum size check
            // and the decorators.
            for (String key : List.of("dirt_provider", "minimum_size", "decorators"))
                if (!config.has(key)) throw new IllegalStateException("Tree feature " + id + " lacks " + key);
            return new ConfiguredFeature<>(config);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read feature " + id, e);
        }
    }

    private static Block block(JsonObject provider) {
        var id = new ResourceLocation(provider.getAsJsonObject("state").get("Name").getAsString());
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) throw new IllegalStateException("Unknown block " + id);
        return block;
    }

    /** Places the tree at pos; false, with nothing changed, when a trunk spot is taken. */
    public boolean m_224953_(ServerLevel level, RandomSource random, BlockPos pos) {
        var trunk = config.getAsJsonObject("trunk_placer");
        var foliage = config.getAsJsonObject("foliage_placer");
        // Only height_rand_a adds to the height here, unlike Minecraft's trunk placers, which also
        // add a second random term from height_rand_b.
        int height = trunk.get("base_height").getAsInt() + random.m_188503_(trunk.get("height_rand_a").getAsInt() + 1);
        int radius = foliage.get("radius").getAsInt(), depth = foliage.get("height").getAsInt();
        BlockState log = block(config.getAsJsonObject("trunk_provider")).m_49966_();
        BlockState leaves = block(config.getAsJsonObject("foliage_provider")).m_49966_();
        List<BlockPos> logs = new ArrayList<>(), crown = new ArrayList<>();
        for (int y = 0; y < height; y++) logs.add(pos.m_7918_(0, y, 0));
        for (int y = height - depth; y <= height; y++)
            for (int x = -radius; x <= radius; x++)
                for (int z = -radius; z <= radius; z++)
                    if (Math.abs(x) + Math.abs(z) <= radius + (y < height ? 1 : 0) && (x != 0 || z != 0 || y >= height))
                        crown.add(pos.m_7918_(x, y, z));
        for (BlockPos at : logs)
            if (level.m_151570_(at) || !level.m_46859_(at)) return false;
        logs.forEach(at -> level.m_7731_(at, log, 3));
        crown.stream().filter(level::m_46859_).forEach(at -> level.m_7731_(at, leaves, 3));
        return true;
    }
}
