package org.bukkit.inventory;

/** Stand-in for Bukkit's recipe: what it makes. */
public interface Recipe {
	ItemStack getResult();
}
