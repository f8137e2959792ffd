// Stand-in for Minecraft 1.20.1: a block state property with its allowed values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/**
 * Properties compare by identity here, unlike Minecraft, where two properties with the same name
 * and value class are equal.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String m_61708_() { return name; }
    public List<T> m_6908_() { return values; }

    @Override public String toString() { return name; }
}
