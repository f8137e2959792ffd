// Stand-in for Minecraft 1.20.1: finds the renderer of an entity (players by skin model).
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    public final Map<String, PlayerRenderer> skins = new LinkedHashMap<>(Map.of(
            "default", new PlayerRenderer(new EntityRendererProvider.Context(), false),
            "slim", new PlayerRenderer(new EntityRendererProvider.Context(), true)));

    public EntityRenderer<?> m_114382_(Entity entity) {
        // Non-players and unknown model names give null; Minecraft falls back to "default".
        return entity instanceof AbstractClientPlayer player ? skins.get(player.m_108564_()) : null;
    }
}
