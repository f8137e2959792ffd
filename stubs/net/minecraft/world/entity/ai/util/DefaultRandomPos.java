// Stand-in for Minecraft 1.20.1: picks a spot away from a point: along the line from the point
// through the mob, up to the horizontal range, with a random spread.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    /**
     * Never returns null and checks no blocks, whereas the game's version can return null.
     */
    public static Vec3 m_148407_(PathfinderMob mob, int range, int vertical, Vec3 away) {
        Vec3 direction = mob.m_20182_().m_82546_(away);
        direction = new Vec3(direction.f_82479_, 0, direction.f_82481_).m_82541_();
        if (direction.m_82556_() == 0) direction = new Vec3(1, 0, 0);
        var random = mob.m_217043_();
        double distance = range / 2.0 + random.m_188503_(range / 2 + 1);
        return mob.m_20182_().m_82549_(direction.m_82490_(distance)).m_82520_(0, random.m_188503_(2 * vertical + 1) - vertical, 0);
    }

    private DefaultRandomPos() {}
}
