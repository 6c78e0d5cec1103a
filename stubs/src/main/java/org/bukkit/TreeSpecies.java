package org.bukkit;

/** Stand-in for Bukkit's tree species: the data value of wood planks, slabs, logs and saplings. */
public enum TreeSpecies {
	GENERIC(0), REDWOOD(1), BIRCH(2), JUNGLE(3);

	private final byte data;

	TreeSpecies(int theData) { data = (byte) theData; }

	public byte getData() { return data; }

	public static TreeSpecies getByData(byte theData) {
		for (TreeSpecies theSpecies : values()) {
			if (theSpecies.data == theData) return theSpecies;
		}
		return null;
	}
}
