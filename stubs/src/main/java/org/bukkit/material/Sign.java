package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/** Stand-in for Bukkit's sign data: a post stands on the block below; a wall sign's data tells which way it faces. */
public class Sign extends MaterialData {
	public Sign(Material theType, byte theData) { super(theType, theData); }

	public BlockFace getAttachedFace() {
		if (getItemType() == Material.SIGN_POST) return BlockFace.DOWN;
		switch (getData()) {
		case 2: return BlockFace.SOUTH;
		case 4: return BlockFace.EAST;
		case 5: return BlockFace.WEST;
		// Data outside 2 to 5 gives NORTH here; Bukkit gives null.
		default: return BlockFace.NORTH;
		}
	}
}
