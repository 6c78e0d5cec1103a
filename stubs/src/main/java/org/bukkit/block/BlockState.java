package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** Stand-in for Bukkit's block state: the block's type and data as seen by a plugin. */
public class BlockState {
	private final Block block;

	public BlockState(Block theBlock) { block = theBlock; }

	public MaterialData getData() {
		if (block.getType() == Material.WALL_SIGN || block.getType() == Material.SIGN_POST) {
			return new org.bukkit.material.Sign(block.getType(), block.getData());
		}
		return new MaterialData(block.getType(), block.getData());
	}

	/**
	 * Writes nothing, where Bukkit copies the state back to the block.
	 */
	public boolean update() { return true; }
}
