// Stand-in for Minecraft 1.20.1: the anvil screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

/**
 * Has no rename box, unlike Minecraft's anvil screen.
 */
public class AnvilScreen extends ItemCombinerScreen<AnvilMenu> {
    public AnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, new ResourceLocation("textures/gui/container/anvil.png"));
    }
}
