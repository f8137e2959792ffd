// Stand-in for Minecraft 1.20.1: draws item stacks; only items with a custom renderer (Forge's
// client extensions) produce geometry here.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        if (stack.m_41619_()) return;
        var renderer = IClientItemExtensions.of(stack.m_41720_()).getCustomRenderer();
        // Calls the renderer without the display transform and half-block offset Minecraft applies
        // first.
        if (renderer != null) renderer.m_108829_(stack, context, pose, buffers, light, overlay);
    }
}
