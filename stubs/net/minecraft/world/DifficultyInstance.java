// Stand-in for Minecraft 1.20.1: the difficulty at a place.
package net.minecraft.world;

public record DifficultyInstance(Difficulty difficulty) {
}
