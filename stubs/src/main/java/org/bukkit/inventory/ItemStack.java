package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.material.MaterialData;

/** Stand-in for Bukkit's item stack: type, amount, durability (which is also the data value) and enchantments. */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();

	public ItemStack(Material theType) { this(theType, 1); }

	public ItemStack(Material theType, int theAmount) { this(theType, theAmount, (short) 0); }

	public ItemStack(Material theType, int theAmount, short theDurability) {
		type = theType;
		amount = theAmount;
		durability = theDurability;
	}

	public ItemStack(int theTypeId, int theAmount, short theDurability) {
		this(Material.getMaterial(theTypeId), theAmount, theDurability);
	}

	public Material getType() { return type; }
	public int getTypeId() { return type.getId(); }
	public int getAmount() { return amount; }
	public void setAmount(int theAmount) { amount = theAmount; }
	public short getDurability() { return durability; }
	public MaterialData getData() { return new MaterialData(type, (byte) durability); }
	/**
	 * Fixed at 64 here; Bukkit takes it from the material, such as 1 for tools or 16 for
	 * snowballs.
	 */
	public int getMaxStackSize() { return 64; }
	public Map<Enchantment, Integer> getEnchantments() { return new HashMap<Enchantment, Integer>(enchantments); }
	public void addEnchantments(Map<Enchantment, Integer> theEnchantments) { enchantments.putAll(theEnchantments); }

	/** Same kind of item: type, durability and enchantments, whatever the amount. */
	public boolean isSimilar(ItemStack theOther) {
		return theOther != null && theOther.type == type && theOther.durability == durability
				&& theOther.enchantments.equals(enchantments);
	}

	@Override
	public boolean equals(Object theOther) {
		return theOther instanceof ItemStack && isSimilar((ItemStack) theOther) && ((ItemStack) theOther).amount == amount;
	}

	/**
	 * Enchantments are left out of this hash; Bukkit's hash takes in the item meta.
	 */
	@Override
	public int hashCode() { return (type.hashCode() * 31 + durability) * 31 + amount; }

	@Override
	public ItemStack clone() {
		ItemStack theClone = new ItemStack(type, amount, durability);
		theClone.enchantments = new HashMap<Enchantment, Integer>(enchantments);
		return theClone;
	}

	@Override
	public String toString() { return amount + " " + type + (durability != 0 ? ":" + durability : ""); }
}
