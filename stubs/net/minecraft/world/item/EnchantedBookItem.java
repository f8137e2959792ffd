// Stand-in for Minecraft 1.20.1: the enchanted book, holding "StoredEnchantments".
package net.minecraft.world.item;

import net.minecraft.nbt.ListTag;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Properties properties) { super(properties); }

    public static ListTag m_41163_(ItemStack stack) {
        return stack.m_41783_() == null ? new ListTag() : stack.m_41783_().m_128437_("StoredEnchantments", 10);
    }
}
