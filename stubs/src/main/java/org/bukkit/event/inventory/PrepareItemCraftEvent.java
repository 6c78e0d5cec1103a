/*
 * Viewers are players here; Bukkit's list holds human entities.
 */
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.Recipe;

/** Stand-in for Bukkit's prepare craft event: the grid matched a recipe, before the result is shown. */
public class PrepareItemCraftEvent extends Event {
	private final CraftingInventory inventory;
	private final Recipe recipe;
	private final List<Player> viewers;
	private final boolean repair;

	public PrepareItemCraftEvent(CraftingInventory theInventory, Recipe theRecipe, List<Player> theViewers, boolean isRepair) {
		inventory = theInventory;
		recipe = theRecipe;
		viewers = theViewers;
		repair = isRepair;
	}

	public CraftingInventory getInventory() { return inventory; }
	public Recipe getRecipe() { return recipe; }
	public List<Player> getViewers() { return viewers; }
	public boolean isRepair() { return repair; }
}
