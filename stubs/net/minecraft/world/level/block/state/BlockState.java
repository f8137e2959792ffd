// Stand-in for Minecraft 1.20.1: a block with property values; setValue refuses unknown
// properties and values out of range. Equal blocks and values are equal states.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.IPlantable;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = Collections.unmodifiableMap(values);
    }

    public Block m_60734_() { return block; }
    public boolean m_60713_(Block other) { return block == other; }
    public boolean m_204336_(TagKey<Block> tag) {
        var id = ForgeRegistries.BLOCKS.getKey(block);
        return id != null && tag.contains(id);
    }
    public Stream<TagKey<Block>> m_204343_() {
        var id = ForgeRegistries.BLOCKS.getKey(block);
        return id == null ? Stream.empty() : TagKey.tagsOf(BlockTags.REGISTRY, id);
    }

    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.m_6908_().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
        Map<Property<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new BlockState(block, copy);
    }

    public boolean m_60795_() { return block.isAir(); }
    public boolean m_278721_() { return block instanceof LiquidBlock; }
    public FluidState m_60819_() { return block instanceof LiquidBlock liquid ? liquid.fluidState() : FluidState.EMPTY; }
    /** Solid: blocks movement and is no liquid. */
    public boolean m_280296_() { return !m_60795_() && !m_278721_() && block.properties().hasCollision; }
    /** A full solid cube conducts redstone and stops relocator reach. */
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return m_280296_() && block.properties().canOcclude && full(level, pos); }
    /**
     * Ignores the face: any solid full block is sturdy on all six sides and anything less on none,
     * unlike Minecraft, which checks the named face's shape.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) { return m_280296_() && full(level, pos); }

    /**
     * Compares only the shape's bounding box with the unit cube, so a shape with gaps that still
     * spans the cube counts as full; Minecraft tests the whole shape.
     */
    private boolean full(BlockGetter level, BlockPos pos) {
        AABB box = block.m_5940_(this, level, pos, net.minecraft.world.phys.shapes.CollisionContext.m_82749_()).m_83215_();
        return box != null && box.minX <= 0 && box.minY <= 0 && box.minZ <= 0 && box.maxX >= 1 && box.maxY >= 1 && box.maxZ >= 1;
    }

    public boolean canSustainPlant(BlockGetter level, BlockPos pos, Direction facing, IPlantable plant) {
        return block.canSustainPlant(this, level, pos, facing, plant);
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }
    @Override public String toString() { return block + values.toString(); }
}
