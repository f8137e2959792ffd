// Stand-in for Minecraft 1.20.1 (with Forge's table hook): an enchantment type.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_;

    /**
     * The slots are dropped here; the game keeps them to find the equipment an enchantment acts
     * through.
     */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
    }

    public Rarity m_44699_() { return rarity; }
    public int m_44702_() { return 1; }
    public int m_6586_() { return 1; }
    public int m_6183_(int level) { return 1 + level * 10; }
    public boolean m_6081_(ItemStack stack) { return f_44672_.m_7454_(stack.m_41720_()); }
    public boolean canApplyAtEnchantingTable(ItemStack stack) { return m_6081_(stack); }
    public boolean m_6592_() { return true; }
    public boolean m_6594_() { return true; }
    protected boolean m_5975_(Enchantment other) { return this != other; }
    public final boolean m_44695_(Enchantment other) { return m_5975_(other) && other.m_5975_(this); }
    public String m_44704_() {
        var id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }
}
