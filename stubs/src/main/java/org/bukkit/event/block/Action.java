package org.bukkit.event.block;

/** Stand-in for Bukkit's interact actions. */
public enum Action {
	/**
	 * Bukkit's other actions are absent.
	 */
	RIGHT_CLICK_BLOCK
}
