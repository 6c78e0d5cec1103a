package org.bukkit;

/** Stand-in for Bukkit's static server holder: the host sets the running server. */
public final class Bukkit {
	private static Server server;

	public static Server getServer() { return server; }

	/**
	 * Replaces any server already set, where Bukkit throws once a server has been set.
	 */
	public static void setServer(Server theServer) { server = theServer; }
}
