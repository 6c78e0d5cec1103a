/*
 * Bukkit's respawn location getter and setter are absent.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's player respawn event. */
public class PlayerRespawnEvent extends Event {
	private final Player player;

	public PlayerRespawnEvent(Player thePlayer) { player = thePlayer; }

	public Player getPlayer() { return player; }
}
