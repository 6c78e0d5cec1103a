package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's material data: a material with a data value. */
public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material theType) { this(theType, (byte) 0); }

	public MaterialData(Material theType, byte theData) {
		type = theType;
		data = theData;
	}

	public Material getItemType() { return type; }
	public int getItemTypeId() { return type.getId(); }
	public byte getData() { return data; }

	public ItemStack toItemStack(int theAmount) { return new ItemStack(type, theAmount, data); }

	@Override
	public boolean equals(Object theOther) {
		return theOther instanceof MaterialData && ((MaterialData) theOther).type == type
				&& ((MaterialData) theOther).data == data;
	}

	@Override
	public int hashCode() { return type.hashCode() * 31 + data; }

	@Override
	public String toString() { return type + "(" + data + ")"; }
}
