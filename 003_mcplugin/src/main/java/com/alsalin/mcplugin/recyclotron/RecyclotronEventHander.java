/*
 * Listens for crafting preparation and clears the result when a shapeless recipe is a recycling
 * recipe whose permission the viewer lacks. It builds an ingredient name from each ingredient's
 * type and data byte, keeps it only if all ingredients give the same name, and looks that name up
 * in the RecipeMaker table. Crafting that uses mixed ingredients, a shaped recipe or a repair is
 * left untouched.
 */
package com.alsalin.mcplugin.recyclotron;

import com.alsalin.mcplugin.common.baseclasses.PermissionCheckerBase;
import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;

public class RecyclotronEventHander extends PluginClientBase<Recyclotron> implements Listener {
	/**
	 * Must match the format in Recipes so that built names equal RecipeMaker's keys.
	 */
	private final static String FORMAT_INGREDIENT_NAME = "%s_%d";

	private final PermissionCheckerBase<Recyclotron, RecyclotronPermissions> permissionChecker;

	public RecyclotronEventHander(Recyclotron thePlugin)
	{
		super(thePlugin);
		permissionChecker = new PermissionCheckerBase<Recyclotron, RecyclotronPermissions>(thePlugin);
	}

	@EventHandler
	public void handlePrepareItemCraftEvent(PrepareItemCraftEvent theEvent) {
		if (theEvent.isRepair()) {
			return;
		}
		Recipe theRecipe = theEvent.getRecipe();
		if (theRecipe instanceof ShapelessRecipe) {
			ShapelessRecipe theShapelessRecipe = (ShapelessRecipe) theRecipe;
			// Stays null if the list is empty or the ingredients differ. Three FENCE_0 ingredients
			// give FENCE_0, while a fence with a stick gives null.
			String theIngredientName = null;
			for (ItemStack theIngredient: theShapelessRecipe.getIngredientList()) {
				String theCurrentIngredientName = String.format(FORMAT_INGREDIENT_NAME , theIngredient.getData().getItemType().toString(), theIngredient.getData().getData());
				if (theIngredientName == null) {
					theIngredientName = theCurrentIngredientName;
				} else if (!theIngredientName.equalsIgnoreCase(theCurrentIngredientName)) {
					theIngredientName = null;
					break;
				}
			}
			// A recycling recipe the crafting player may not use gives no result.
			Recipes theRecyclingRecipe = theIngredientName == null ? null : getPlugin().getRecipeMaker().getRecipe(theIngredientName);
			// Only the first viewer's permission is checked, so the viewer list must hold at least
			// one entry or get(0) throws.
			if (theRecyclingRecipe != null && !permissionChecker.check(theEvent.getViewers().get(0), theRecyclingRecipe.getPermission())) {
				theEvent.getInventory().setResult(null);
			}
		}
	}
}
