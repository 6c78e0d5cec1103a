package org.bukkit.command;

/** Stand-in for Bukkit's command: a command a plugin declares in its plugin.yml. */
public class Command {
	private final String name;

	public Command(String theName) { name = theName; }

	public String getName() { return name; }
}
