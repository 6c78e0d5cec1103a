package org.bukkit.permissions;

/** Stand-in for Bukkit's permissible: something whose permissions can be asked. */
public interface Permissible {
	boolean isOp();

	boolean hasPermission(String theName);

	boolean hasPermission(Permission thePermission);
}
