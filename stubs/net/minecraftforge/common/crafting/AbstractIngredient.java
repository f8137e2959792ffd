// Stand-in for Forge 1.20.1: base of custom ingredients.
package net.minecraftforge.common.crafting;

import net.minecraft.world.item.crafting.Ingredient;

public abstract class AbstractIngredient extends Ingredient {
}
