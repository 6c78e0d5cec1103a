/*
 * Registers the recycling recipes with the server and indexes each Recipes constant by its
 * ingredient name, so crafting events can find the matching constant. getRecipe returns null for
 * every name until makeRecipes has filled the table.
 */
package com.alsalin.mcplugin.recyclotron;

import com.alsalin.mcplugin.common.baseclasses.PluginClientBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.Recipe;

public class RecipeMaker extends PluginClientBase<Recyclotron> {
	private Map<String,Recipes> table = new HashMap<String,Recipes>();

	public RecipeMaker(Recyclotron thePlugin) {
		super(thePlugin);
    }

	/**
	 * Calling this a second time passes every recipe to the server again.
	 */
	public void makeRecipes() {
    	for (Recipes theRecipe: Recipes.values()) {
			table.put(theRecipe.getIngredientName(), theRecipe);
    		addRecipes(theRecipe.getRecipes());
    	}
	}

	/**
	 * The recipe whose ingredients all have this name, or null.
	 */
	public Recipes getRecipe(String theIngredientName) {
		return table.get(theIngredientName);
	}

	private void addRecipes(List<Recipe> theRecipes) {
    	for (Recipe theRecipe: theRecipes) {
    		getPlugin().getServer().addRecipe(theRecipe);
    	}
	}
}
