package org.bukkit.inventory;

import java.util.Arrays;

/** Stand-in for Bukkit's player inventory: 36 slots, the first held, and four armour slots. */
public class PlayerInventory extends Inventory {
	private ItemStack[] armor = new ItemStack[4];

	public PlayerInventory() { super(36); }

	public ItemStack[] getArmorContents() { return armor.clone(); }

	public void setArmorContents(ItemStack[] theArmor) { armor = Arrays.copyOf(theArmor, 4); }

	/**
	 * Always slot 0 here, but Bukkit uses the selected slot.
	 */
	public ItemStack getItemInHand() { return getItem(0); }

	@Override
	public void clear() {
		super.clear();
		Arrays.fill(armor, null);
	}
}
