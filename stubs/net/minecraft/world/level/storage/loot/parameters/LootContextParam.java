// Stand-in for Minecraft 1.20.1: a typed loot parameter name.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {
}
