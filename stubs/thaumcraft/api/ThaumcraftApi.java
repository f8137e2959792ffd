// Stand-in for the thaumcraft API: the warp an item gives its holder.
package thaumcraft.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ThaumcraftApi {
    private static final Map<ResourceLocation, Integer> ITEM_WARP = new HashMap<>();

    public static void addWarpToItem(ResourceLocation item, int warp) { ITEM_WARP.put(item, warp); }
    /** 0 for an item without warp. */
    public static int getWarp(ResourceLocation item) { return ITEM_WARP.getOrDefault(item, 0); }

    private ThaumcraftApi() {}
}
