// Stand-in for Minecraft 1.20.1: hands out a vertex consumer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /**
     * Every type gets the same builder here.
     */
    static MultiBufferSource m_109898_(BufferBuilder builder) { return type -> builder; }
}
