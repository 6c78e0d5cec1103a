package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's world: a name and the blocks that have been set, all others air. */
public class World {
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(String theName) { name = theName; }

	public String getName() { return name; }

	public Block getBlockAt(int theX, int theY, int theZ) {
		return blocks.computeIfAbsent(theX + "," + theY + "," + theZ, k -> new Block(this, theX, theY, theZ));
	}

	/**
	 * Always 0, 64, 0, where Bukkit gives the world's own spawn point.
	 */
	public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }
}
