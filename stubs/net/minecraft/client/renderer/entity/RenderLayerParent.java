// Stand-in for Minecraft 1.20.1: a renderer that owns layers and a model.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/**
 * Lacks Minecraft's texture getter.
 */
public interface RenderLayerParent<T extends Entity, M> {
    M m_7200_();
}
