// Stand-in for Minecraft 1.20.1: reads and writes a stack's enchantments ("Enchantments", or
// "StoredEnchantments" on enchanted books), levels capped to 255.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    private static String key(ItemStack stack) { return stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments"; }

    private static Map<Enchantment, Integer> read(ListTag list) {
        Map<Enchantment, Integer> result = new LinkedHashMap<>();
        for (Tag tag : list) {
            if (!(tag instanceof CompoundTag entry)) continue;
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(entry.m_128461_("id")));
            if (enchantment != null) result.put(enchantment, Math.max(0, Math.min(255, entry.m_128451_("lvl"))));
        }
        return result;
    }

    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        return stack.m_41783_() == null ? new LinkedHashMap<>() : read(stack.m_41783_().m_128437_(key(stack), 10));
    }

    public static void m_44865_(Map<Enchantment, Integer> enchantments, ItemStack stack) {
        ListTag list = new ListTag();
        enchantments.forEach((enchantment, level) -> {
            // Drops entries with level zero or below; Minecraft writes every non-null entry with
            // its level as given.
            if (enchantment == null || level <= 0) return;
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
            entry.m_128376_("lvl", (short) (int) level);
            list.add(entry);
        });
        // On an enchanted book this replaces or removes the whole stored list; Minecraft merges
        // entries into it instead.
        if (list.isEmpty() && stack.m_41783_() != null) stack.m_41783_().m_128473_(key(stack));
        else if (!list.isEmpty()) stack.m_41784_().m_128365_(key(stack), list);
    }

    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack.m_41619_()) return 0;
        return read(stack.m_41785_()).getOrDefault(enchantment, 0);
    }

    private EnchantmentHelper() {}
}
