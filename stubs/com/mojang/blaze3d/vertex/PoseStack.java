// Stand-in for Mojang's blaze3d: a stack of joml pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() { Pose last = poses.peek(); poses.push(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal))); }
    public void m_85849_() {
        if (poses.size() == 1) throw new IllegalStateException("Pose stack underflow");
        poses.pop();
    }
    public int depth() { return poses.size(); }
    public Pose m_85850_() { return poses.peek(); }
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }
    public void m_252880_(float x, float y, float z) { poses.peek().pose.translate(x, y, z); }
    public void m_85841_(float x, float y, float z) {
        poses.peek().pose.scale(x, y, z);
        // Uniform scales still rescale the normal matrix here, and the result is not renormalized.
        // Minecraft leaves normals alone for a positive uniform scale.
        if (x != 0 && y != 0 && z != 0) poses.peek().normal.scale(1 / x, 1 / y, 1 / z);
    }
    public void m_252781_(Quaternionf rotation) {
        poses.peek().pose.rotate(rotation);
        poses.peek().normal.rotate(rotation);
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        public Matrix4f m_252922_() { return pose; }
        public Matrix3f m_252943_() { return normal; }
    }
}
