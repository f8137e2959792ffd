// Stand-in for Forge 1.20.1: spawn checks and finalisation of a mob.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;

public class MobSpawnEvent extends EntityEvent {
    private final ServerLevelAccessor level;
    private final MobSpawnType spawnType;

    public MobSpawnEvent(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) {
        super(mob);
        this.level = level;
        this.spawnType = spawnType;
    }

    @Override public Mob getEntity() { return (Mob) super.getEntity(); }
    public ServerLevelAccessor getLevel() { return level; }
    public MobSpawnType getSpawnType() { return spawnType; }

    public static class PositionCheck extends MobSpawnEvent {
        /**
         * spawner is dropped; Forge's PositionCheck keeps it for getSpawner.
         */
        public PositionCheck(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType, BaseSpawner spawner) { super(mob, level, spawnType); }
    }

    @net.minecraftforge.eventbus.api.Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Forge's FinalizeSpawn also carries the difficulty, spawn data and tag for listeners to
         * change; this one carries none.
         */
        public FinalizeSpawn(Mob mob, ServerLevelAccessor level, MobSpawnType spawnType) { super(mob, level, spawnType); }
    }
}
