// Stand-in for Minecraft 1.20.1 (with Forge's ingredient hooks): a recipe ingredient.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.IIngredientSerializer;

/**
 * Abstract here, while the game's Ingredient is a concrete class.
 */
public abstract class Ingredient implements Predicate<ItemStack> {
    public abstract boolean test(ItemStack stack);
    public abstract ItemStack[] m_43908_();
    public abstract boolean m_43947_();
    public abstract JsonElement m_43942_();
    public boolean isSimple() { return true; }
    public abstract IIngredientSerializer<? extends Ingredient> getSerializer();
}
