package org.bukkit;

/** Stand-in for Bukkit's chat colours: each prints as the section sign and its code. */
public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char theCode) { code = theCode; }

	@Override
	public String toString() { return "\u00a7" + code; }

	/** Removes colour codes, as the host does before printing. */
	public static String stripColor(String theText) { return theText == null ? null : theText.replaceAll("\u00a7.", ""); }
}
