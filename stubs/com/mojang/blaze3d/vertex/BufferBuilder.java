// Stand-in for Mojang's blaze3d: collects finished vertices (transformed positions) instead of
// uploading them.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    private Vector3f current;

    @Override public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        current = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }
    /**
     * Colour, texture, overlay, light and the normal are dropped here. Minecraft's BufferBuilder
     * writes each of them into the vertex data.
     */
    @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer m_7421_(float u, float v) { return this; }
    @Override public VertexConsumer m_86008_(int overlay) { return this; }
    @Override public VertexConsumer m_85969_(int light) { return this; }
    @Override public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
    @Override public void m_5752_() {
        if (current == null) throw new IllegalStateException("Vertex ended without a position");
        positions.add(current);
        current = null;
    }
}
