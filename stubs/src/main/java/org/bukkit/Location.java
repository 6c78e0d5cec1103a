package org.bukkit;

import org.bukkit.block.Block;

/** Stand-in for Bukkit's location: a world, a point and a facing. */
public class Location implements Cloneable {
	private World world;
	private double x;
	private double y;
	private double z;
	private float yaw;
	private float pitch;

	public Location(World theWorld, double theX, double theY, double theZ) {
		this(theWorld, theX, theY, theZ, 0, 0);
	}

	public Location(World theWorld, double theX, double theY, double theZ, float theYaw, float thePitch) {
		world = theWorld;
		x = theX;
		y = theY;
		z = theZ;
		yaw = theYaw;
		pitch = thePitch;
	}

	public World getWorld() { return world; }
	public void setWorld(World theWorld) { world = theWorld; }
	public double getX() { return x; }
	public void setX(double theX) { x = theX; }
	public double getY() { return y; }
	public void setY(double theY) { y = theY; }
	public double getZ() { return z; }
	public void setZ(double theZ) { z = theZ; }
	public float getYaw() { return yaw; }
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }

	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

	@Override
	public Location clone() { return new Location(world, x, y, z, yaw, pitch); }

	@Override
	public String toString() {
		// Bukkit's Location prints a named list of world, x, y, z, pitch and yaw; this stub prints
		// a short form without pitch.
		return String.format("%s(%.1f, %.1f, %.1f yaw %.1f)", world == null ? null : world.getName(), x, y, z, yaw);
	}
}
