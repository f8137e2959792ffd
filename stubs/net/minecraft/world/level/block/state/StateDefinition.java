// Stand-in for Minecraft 1.20.1: the properties of a block and its first state.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final S any;

    @SuppressWarnings("unchecked")
    private StateDefinition(O owner, List<Property<?>> properties) {
        this.properties = List.copyOf(properties);
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : properties) values.put(property, property.m_6908_().get(0));
        // Only one state is built here, holding each property's first value, unlike Minecraft,
        // which builds a state for every combination of property values.
        this.any = (S) new BlockState((Block) owner, values);
    }

    public S m_61090_() { return any; }
    public List<Property<?>> m_61092_() { return properties; }

    public static final class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> property : added) {
                if (properties.stream().anyMatch(p -> p.m_61708_().equals(property.m_61708_())))
                    throw new IllegalArgumentException("Duplicate property: " + property);
                properties.add(property);
            }
            return this;
        }

        public StateDefinition<O, S> m_61101_() { return new StateDefinition<>(owner, properties); }
    }
}
