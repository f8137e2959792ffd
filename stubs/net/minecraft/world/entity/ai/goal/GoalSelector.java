// Stand-in for Minecraft 1.20.1: runs a mob's goals: stops those that may not continue, ticks the
// running ones and starts those that can be used.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;

public final class GoalSelector {
    private final Set<WrappedGoal> goals = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new WrappedGoal(priority, goal)); }
    public Set<WrappedGoal> m_148105_() { return goals; }

    /**
     * Priority and flags are ignored here: every usable goal runs, in insertion order, unlike the
     * game's selector.
     */
    public void m_25373_() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.m_26015_().m_8045_()) {
                wrapped.running = false;
                wrapped.m_26015_().m_8041_();
            } else if (!wrapped.running && wrapped.m_26015_().m_8036_()) {
                wrapped.running = true;
                wrapped.m_26015_().m_8056_();
            }
            if (wrapped.running) wrapped.m_26015_().m_8037_();
        }
    }
}
