// Stand-in for Forge 1.20.1: posts the spawn finalisation event.
package net.minecraftforge.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;

public final class ForgeEventFactory {
    /**
     * Unlike Forge, this never calls mob.finalizeSpawn, and it returns data even when a listener
     * cancels the event.
     */
    public static SpawnGroupData onFinalizeSpawn(Mob mob, ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type,
                                                 SpawnGroupData data, CompoundTag tag) {
        MinecraftForge.EVENT_BUS.post(new MobSpawnEvent.FinalizeSpawn(mob, level, type));
        return data;
    }

    private ForgeEventFactory() {}
}
