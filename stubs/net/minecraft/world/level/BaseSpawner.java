// Stand-in for Minecraft 1.20.1: a mob spawner (none exist here).
package net.minecraft.world.level;

/**
 * Empty here; the game's spawner holds and ticks its spawn data.
 */
public abstract class BaseSpawner {
}
