package normelor.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import normelor.Revolver;
import normelor.ThaumicBases;

import tc4revival.client.LegacyGui;

public final class RevolverScreen extends AbstractContainerScreen<Revolver.Menu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(ThaumicBases.ID, "textures/gui/revolver.png");

    public RevolverScreen(Revolver.Menu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        // Covers the whole image width by height, copied from the texture's top-left corner to the
        // screen's left and top position.
        LegacyGui.blit(graphics, TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // Marks gunSlot with the 16x16 tile at u 240, v 0, spaced 18 pixels per slot; gunSlot 2
        // lands at x 44.
        LegacyGui.blit(graphics, TEXTURE, 8 + f_97732_.gunSlot * 18, 142, 240, 0, 16, 16);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        // The darkened background is drawn before the superclass call and the tooltip after it, so
        // they lie beneath and over it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
    }
}
