package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

/** Stand-in for Bukkit's command sender: the console or a player. */
public interface CommandSender extends Permissible {
	void sendMessage(String theMessage);

	String getName();

	Server getServer();
}
