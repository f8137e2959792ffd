// Stand-in for Forge 1.20.1: client-side item hooks (the custom item renderer).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }

    static IClientItemExtensions of(net.minecraft.world.item.Item item) {
        IClientItemExtensions[] found = {DEFAULT};
        // The item's initializeClient runs again on every lookup here, unlike Forge, which gathers
        // each item's client extensions once during startup.
        item.initializeClient(extensions -> found[0] = extensions);
        return found[0];
    }
}
