// Stand-in for Minecraft 1.20.1: GUI drawing; each call is recorded as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> calls = new ArrayList<>();

    /**
     * The shadow flag is ignored here, whereas Minecraft draws a shadow behind the text when it is
     * true.
     */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        calls.add("text " + text.getString() + " " + x + " " + y + " " + color);
        return x + font.m_92852_(text);
    }
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { calls.add("fill " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + color); }
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        calls.add("blit " + texture + " " + x + " " + y + " " + u + " " + v + " " + width + " " + height);
    }
}
