package org.bukkit.inventory;

/** Stand-in for Bukkit's crafting grid: the laid items and the result slot. */
public class CraftingInventory extends Inventory {
	private ItemStack result;

	public CraftingInventory(ItemStack[] theMatrix) {
		super(9);
		setContents(theMatrix);
	}

	public ItemStack getResult() { return result; }

	public void setResult(ItemStack theResult) { result = theResult; }
}
