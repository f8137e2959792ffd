// Stand-in for Minecraft 1.20.1: the client instance (made on first use); it holds the player,
// the level and the renderers, and draws nothing itself.
package net.minecraft.client;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    private final EntityRenderDispatcher entityRenderers = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockEntityRenderDispatcher blockEntityRenderers = new BlockEntityRenderDispatcher();
    private final EntityModelSet models = new EntityModelSet();

    public static synchronized Minecraft m_91087_() {
        // Minecraft's own getter only returns the instance its constructor stored at startup and
        // never builds one.
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public EntityRenderDispatcher m_91290_() { return entityRenderers; }
    public ItemRenderer m_91291_() { return itemRenderer; }
    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderers; }
    public EntityModelSet m_167973_() { return models; }
}
