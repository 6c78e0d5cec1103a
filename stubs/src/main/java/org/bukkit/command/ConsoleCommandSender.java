package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permission;

/** Stand-in for Bukkit's console: holds every permission, and prints what it is sent. */
public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server theServer) { server = theServer; }

	@Override
	public void sendMessage(String theMessage) { server.print(theMessage); }

	@Override
	public String getName() { return "CONSOLE"; }

	@Override
	public Server getServer() { return server; }

	@Override
	public boolean isOp() { return true; }

	/**
	 * Always true here; Bukkit's console is refused permissions defaulting to false.
	 */
	@Override
	public boolean hasPermission(String theName) { return true; }

	@Override
	public boolean hasPermission(Permission thePermission) { return true; }
}
