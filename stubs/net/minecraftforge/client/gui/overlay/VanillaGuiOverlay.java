// Stand-in for Forge 1.20.1: the vanilla HUD overlays the mod names.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair"), HOTBAR("hotbar");

    private final NamedGuiOverlay overlay;

    VanillaGuiOverlay(String id) { overlay = new NamedGuiOverlay(new ResourceLocation(id)); }

    public ResourceLocation id() { return overlay.id(); }
    public NamedGuiOverlay type() { return overlay; }
}
