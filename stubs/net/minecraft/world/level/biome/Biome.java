// Stand-in for Minecraft 1.20.1: a biome, reduced to its mob spawn lists.
package net.minecraft.world.level.biome;

public final class Biome {
    private final MobSpawnSettings spawns;

    public Biome(MobSpawnSettings spawns) { this.spawns = spawns; }

    public MobSpawnSettings m_47518_() { return spawns; }
}
