// Stand-in for Minecraft 1.20.1: the baked entity models (none are baked here).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
