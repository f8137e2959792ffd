// Stand-in for Minecraft 1.20.1: item model properties by item and id.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, key -> new HashMap<>()).put(id, function);
    }

    public static ClampedItemPropertyFunction m_117829_(Item item, ResourceLocation id) {
        // Only registered ones; Minecraft also has generic properties like damage.
        return PROPERTIES.getOrDefault(item, Map.of()).get(id);
    }

    private ItemProperties() {}
}
