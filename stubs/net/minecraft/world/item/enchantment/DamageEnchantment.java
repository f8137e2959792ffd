// Stand-in for Minecraft 1.20.1: sharpness-like enchantments, which exclude each other.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class DamageEnchantment extends Enchantment {
    /**
     * Fits only swords here; the game's damage enchantment also fits axes.
     */
    public DamageEnchantment(Rarity rarity, EquipmentSlot... slots) { super(rarity, EnchantmentCategory.WEAPON, slots); }

    @Override public int m_6586_() { return 5; }
    @Override protected boolean m_5975_(Enchantment other) { return !(other instanceof DamageEnchantment); }
}
