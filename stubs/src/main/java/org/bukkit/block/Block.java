package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

/** Stand-in for Bukkit's block: a type, a data value, and a sign's lines or a chest's inventory. */
public class Block {
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private byte data;
	private final String[] lines = { "", "", "", "" };
	private final Inventory inventory = new Inventory(27);

	public Block(World theWorld, int theX, int theY, int theZ) {
		world = theWorld;
		x = theX;
		y = theY;
		z = theZ;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public Material getType() { return type; }
	public void setType(Material theType) { type = theType; }
	public byte getData() { return data; }
	public void setData(byte theData) { data = theData; }

	public Block getRelative(BlockFace theFace) {
		return world.getBlockAt(x + theFace.getModX(), y + theFace.getModY(), z + theFace.getModZ());
	}

	/** A snapshot-like view: a Sign for sign blocks, a Chest for chests, else a plain state. */
	public BlockState getState() {
		// The sign shares these lines, so setLine acts at once, where Bukkit waits for update().
		if (type == Material.WALL_SIGN || type == Material.SIGN_POST) return new Sign(this, lines);
		if (type == Material.CHEST) return new Chest(this, inventory);
		return new BlockState(this);
	}
}
