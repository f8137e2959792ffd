// Stand-in for the tc4revival client API: draws a part of a GUI texture.
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class LegacyGui {
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        graphics.m_280218_(texture, x, y, u, v, width, height);
    }

    private LegacyGui() {}
}
