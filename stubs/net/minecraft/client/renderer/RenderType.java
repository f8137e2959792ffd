// Stand-in for Minecraft 1.20.1: a render type, named, with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/**
 * Only a name and texture; no render state.
 */
public record RenderType(String name, ResourceLocation texture) {
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
    public static RenderType m_110504_() { return new RenderType("lines", null); }
}
