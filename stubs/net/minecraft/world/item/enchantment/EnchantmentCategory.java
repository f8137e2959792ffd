// Stand-in for Minecraft 1.20.1: which items an enchantment fits.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public enum EnchantmentCategory {
    WEAPON, DIGGER, BREAKABLE;

    public boolean m_7454_(Item item) {
        return switch (this) {
            case WEAPON -> item instanceof SwordItem;
            // Always false here; the game accepts digging tools.
            case DIGGER -> false;
            case BREAKABLE -> item.maxDamage() > 0;
        };
    }
}
