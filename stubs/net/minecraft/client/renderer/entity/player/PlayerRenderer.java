// Stand-in for Minecraft 1.20.1: the player renderer (default or slim arms); the arms themselves
// are counted, not drawn.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public int armsDrawn;

    /**
     * Adds none of Minecraft's built-in layers.
     */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) { super(context, new PlayerModel<>(slim)); }

    public void m_117770_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) { armsDrawn++; }
    public void m_117813_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player) { armsDrawn++; }

    /**
     * Always the wide default texture; Minecraft returns the player's own skin.
     */
    @Override public ResourceLocation m_5478_(AbstractClientPlayer player) { return new ResourceLocation("textures/entity/player/wide/steve.png"); }
}
