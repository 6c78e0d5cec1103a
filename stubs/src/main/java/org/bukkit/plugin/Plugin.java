package org.bukkit.plugin;

/** Stand-in for Bukkit's plugin: a named, enabled or disabled plugin. */
public interface Plugin {
	String getName();

	PluginDescriptionFile getDescription();

	boolean isEnabled();
}
