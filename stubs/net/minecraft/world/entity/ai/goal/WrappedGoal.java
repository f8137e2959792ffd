// Stand-in for Minecraft 1.20.1: a goal with its priority and running flag.
package net.minecraft.world.entity.ai.goal;

public final class WrappedGoal {
    private final int priority;
    private final Goal goal;
    boolean running;

    WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    public Goal m_26015_() { return goal; }
    public int m_26012_() { return priority; }
    public boolean m_7620_() { return running; }
}
