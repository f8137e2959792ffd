// Stand-in for Minecraft 1.20.1: a fluid type, named by its id.
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public record Fluid(ResourceLocation id) {
}
