package org.bukkit.block;

import org.bukkit.inventory.Inventory;

/** Stand-in for Bukkit's chest state: the chest's inventory. */
public class Chest extends BlockState {
	private final Inventory inventory;

	public Chest(Block theBlock, Inventory theInventory) {
		super(theBlock);
		inventory = theInventory;
	}

	public Inventory getInventory() { return inventory; }
}
