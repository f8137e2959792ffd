// Stand-in for Forge 1.20.1: builds the client-side menu from the data the server sent.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Unlike Forge's interface, this one does not extend MenuType.MenuSupplier.
 */
@FunctionalInterface
public interface IContainerFactory<T extends AbstractContainerMenu> {
    T create(int id, Inventory inventory, FriendlyByteBuf data);
}
