// Stand-in for Minecraft 1.20.1: the block entity renderer dispatcher (holds nothing).
package net.minecraft.client.renderer.blockentity;

public class BlockEntityRenderDispatcher {
}
