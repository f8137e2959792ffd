// Stand-in for Minecraft 1.20.1: navigation that records the path and speed it was asked for.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always returns a path to the target block here and never null, whereas the game's search can
     * find none.
     */
    public Path m_26524_(double x, double y, double z, int accuracy) {
        return new Path(BlockPos.m_274446_(new net.minecraft.world.phys.Vec3(x, y, z)));
    }
    public boolean m_26536_(Path path, double speed) {
        this.path = path;
        this.speed = speed;
        return path != null;
    }
    public void m_26517_(double speed) { this.speed = speed; }
    public boolean m_26571_() { return path == null || mob.m_20183_().equals(path.m_77406_()); }
    public void m_26573_() { path = null; }
    public Path m_26570_() { return path; }
    public double speed() { return speed; }
}
