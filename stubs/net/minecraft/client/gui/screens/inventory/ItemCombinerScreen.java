// Stand-in for Minecraft 1.20.1: the screen of a two-input menu, drawn from its texture.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ItemCombinerMenu;

public abstract class ItemCombinerScreen<T extends ItemCombinerMenu> extends AbstractContainerScreen<T> {
    private final ResourceLocation texture;

    public ItemCombinerScreen(T menu, Inventory inventory, Component title, ResourceLocation texture) {
        super(menu, inventory, title);
        this.texture = texture;
    }

    /**
     * Draws only the texture; Minecraft's version then also draws the error icon.
     */
    @Override protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        graphics.m_280218_(texture, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }
}
