package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's plugin disable event. */
public class PluginDisableEvent extends Event {
	private final Plugin plugin;

	public PluginDisableEvent(Plugin thePlugin) { plugin = thePlugin; }

	public Plugin getPlugin() { return plugin; }
}
