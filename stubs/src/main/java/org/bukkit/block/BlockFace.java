package org.bukkit.block;

/** Stand-in for Bukkit's block faces: the step from a block to its neighbour. */
public enum BlockFace {
	NORTH(0, 0, -1), EAST(1, 0, 0), SOUTH(0, 0, 1), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0);

	private final int modX;
	private final int modY;
	private final int modZ;

	BlockFace(int theX, int theY, int theZ) {
		modX = theX;
		modY = theY;
		modZ = theZ;
	}

	public int getModX() { return modX; }
	public int getModY() { return modY; }
	public int getModZ() { return modZ; }
}
