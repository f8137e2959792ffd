// Stand-in for Minecraft 1.20.1: the item tags the mod tests, with their members.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13182_ = TagKey.define(ResourceKey.root("item"), "logs", "oak_log",
            "thaumcraft:greatwood_log", "thaumcraft:silverwood_log");

    private ItemTags() {}
}
