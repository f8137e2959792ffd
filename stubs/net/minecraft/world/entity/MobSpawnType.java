// Stand-in for Minecraft 1.20.1: why a mob spawned.
package net.minecraft.world.entity;

/**
 * Only two of the game's spawn reasons exist in this stub.
 */
public enum MobSpawnType {
    NATURAL, MOB_SUMMONED
}
