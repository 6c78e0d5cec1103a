package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** Stand-in for Bukkit's shapeless recipe: a result and a list of single ingredients in any order. */
public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack theResult) { result = theResult.clone(); }

	public ShapelessRecipe addIngredient(MaterialData theIngredient) { return addIngredient(1, theIngredient); }

	public ShapelessRecipe addIngredient(int theCount, MaterialData theIngredient) {
		// No cap here; Bukkit rejects a recipe that would pass nine ingredients.
		for (int index = 0; index < theCount; index++) {
			ingredients.add(theIngredient.toItemStack(1));
		}
		return this;
	}

	public ShapelessRecipe addIngredient(Material theIngredient) { return addIngredient(1, new MaterialData(theIngredient)); }

	public ShapelessRecipe addIngredient(int theCount, Material theIngredient) { return addIngredient(theCount, new MaterialData(theIngredient)); }

	public List<ItemStack> getIngredientList() {
		List<ItemStack> theList = new ArrayList<ItemStack>();
		for (ItemStack theItem : ingredients) theList.add(theItem.clone());
		return theList;
	}

	@Override
	public ItemStack getResult() { return result.clone(); }
}
