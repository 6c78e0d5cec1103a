package org.bukkit;

/** Stand-in for Bukkit's dye colours: the wool data value of each colour the plugins name. */
public enum DyeColor {
	WHITE(0);

	private final byte data;

	DyeColor(int theData) { data = (byte) theData; }

	public byte getData() { return data; }
}
