/*
 * A container screen for the overchanter menu, drawn entirely from the vanilla dispenser texture.
 * The background pass draws the full panel, then two 28 by 54 strips copied from the grid area at
 * x offsets 60 and 88. It ends with an 18 by 18 slot frame placed one pixel up and left of each
 * slot's position. render calls one screen method before the parent render and one after it.
 */
package normelor.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import normelor.Overchanter;

import tc4revival.client.LegacyGui;

public final class OverchanterScreen extends AbstractContainerScreen<Overchanter.Menu> {
    public OverchanterScreen(Overchanter.Menu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        var texture = new ResourceLocation("minecraft:textures/gui/container/dispenser.png");
        LegacyGui.blit(graphics, texture, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        LegacyGui.blit(graphics, texture, f_97735_ + 60,  f_97736_ + 16, 6, 6, 28, 54);
        LegacyGui.blit(graphics, texture, f_97735_ + 88, f_97736_ + 16, 6, 6, 28, 54);
        for (var slot : f_97732_.f_38839_) LegacyGui.blit(graphics, texture, f_97735_ + slot.f_40220_ - 1, f_97736_ + slot.f_40221_ - 1, 7, 83, 18, 18);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
    }
}
