package org.bukkit.configuration;

/** Stand-in for Bukkit's invalid configuration error: the text is not YAML of mappings. */
public class InvalidConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(Throwable theCause) { super(theCause); }
}
