// Stand-in for Minecraft 1.20.1: the vanilla enchantments the mod and its tests name.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    /**
     * These three enchantments name no equipment slots here, unlike Minecraft, which gives silk
     * touch and fortune the main hand and unbreaking all slots.
     */
    public static final Enchantment f_44985_ = register("silk_touch", new Enchantment(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[0]) {
        @Override protected boolean m_5975_(Enchantment other) { return super.m_5975_(other) && other != f_44987_; }
    });
    public static final Enchantment f_44987_ = register("fortune", new Enchantment(Enchantment.Rarity.RARE, EnchantmentCategory.DIGGER, new EquipmentSlot[0]) {
        @Override public int m_6586_() { return 3; }
        @Override protected boolean m_5975_(Enchantment other) { return super.m_5975_(other) && other != f_44985_; }
    });
    public static final Enchantment f_44977_ = register("sharpness", new DamageEnchantment(Enchantment.Rarity.COMMON));
    public static final Enchantment f_44986_ = register("unbreaking", new Enchantment(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.BREAKABLE, new EquipmentSlot[0]) {
        @Override public int m_6586_() { return 3; }
    });

    private static Enchantment register(String id, Enchantment enchantment) {
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), enchantment);
        return enchantment;
    }

    private Enchantments() {}
}
