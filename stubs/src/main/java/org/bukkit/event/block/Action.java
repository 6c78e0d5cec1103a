package org.bukkit.event.block;

/** Stand-in for Bukkit's interact actions. */
public enum Action {
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
