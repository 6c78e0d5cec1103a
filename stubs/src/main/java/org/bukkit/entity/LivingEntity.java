package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

/** Stand-in for Bukkit's living entity: something that stands somewhere and can die. */
public interface LivingEntity {
	Location getLocation();

	World getWorld();

	boolean teleport(Location theLocation);
}
