// Stand-in for Forge 1.20.1: the registry behind ForgeRegistries (ids in registration order).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override public synchronized void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
        if (byValue.containsKey(value)) throw new IllegalStateException("Object registered twice: " + id);
        byId.put(id, value);
        byValue.put(value, id);
    }

    /**
     * An unknown id gives null here, while Forge returns the registry's default value, such as air
     * for blocks and items, where one is set.
     */
    @Override public V getValue(ResourceLocation id) { ForgeRegistries.bootstrap(); return byId.get(id); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public boolean containsKey(ResourceLocation id) { ForgeRegistries.bootstrap(); return byId.containsKey(id); }
    @Override public Set<ResourceLocation> getKeys() { return byId.keySet(); }
    @Override public Collection<V> getValues() { return byId.values(); }
    @Override public Iterator<V> iterator() { return byId.values().iterator(); }
}
