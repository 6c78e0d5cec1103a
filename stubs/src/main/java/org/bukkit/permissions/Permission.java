package org.bukkit.permissions;

/** Stand-in for Bukkit's permission: a node and its default. */
public class Permission {
	private final String name;
	private final PermissionDefault defaultValue;

	public Permission(String theName) { this(theName, PermissionDefault.OP); }

	public Permission(String theName, PermissionDefault theDefault) {
		name = theName.toLowerCase();
		defaultValue = theDefault;
	}

	public String getName() { return name; }

	public PermissionDefault getDefault() { return defaultValue; }
}
