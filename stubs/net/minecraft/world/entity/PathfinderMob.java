// Stand-in for Minecraft 1.20.1: a mob that walks by paths (also used for plain animals).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
