package org.bukkit.permissions;

/** Stand-in for Bukkit's permission defaults: who holds a permission nobody was granted or denied. */
public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean isOp) {
		switch (this) {
		case TRUE: return true;
		case OP: return isOp;
		case NOT_OP: return !isOp;
		default: return false;
		}
	}

	/** Reads a plugin.yml default: true, false, op, not op (or not-op, notop); null for anything else. */
	public static PermissionDefault getByName(String theName) {
		// Here "!op" reads as OP; in Bukkit it reads as NOT_OP.
		switch (theName.toLowerCase().replaceAll("[^a-z]", "")) {
		case "true": return TRUE;
		case "false": return FALSE;
		case "op": return OP;
		case "notop": return NOT_OP;
		default: return null;
		}
	}
}
