// Stand-in for Minecraft 1.20.1: a mob with goals and navigation; its tick runs the goals.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    /**
     * There is only this one goal set here, whereas the game's mob also has a target selector.
     */
    public final GoalSelector f_21345_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public PathNavigation m_21573_() { return navigation; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) f_21345_.m_25373_();
    }
}
