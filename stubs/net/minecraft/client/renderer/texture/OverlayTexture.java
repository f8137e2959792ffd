// Stand-in for Minecraft 1.20.1: packed overlay coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int f_118083_ = 655360;

    private OverlayTexture() {}
}
