package org.bukkit.event.server;

import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;

/** Stand-in for Bukkit's plugin enable event. */
public class PluginEnableEvent extends Event {
	private final Plugin plugin;

	public PluginEnableEvent(Plugin thePlugin) { plugin = thePlugin; }

	public Plugin getPlugin() { return plugin; }
}
