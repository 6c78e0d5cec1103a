package org.bukkit.plugin;

/** Stand-in for Bukkit's registered service: a provider of a service class, and the plugin that offers it. */
public class RegisteredServiceProvider<T> {
	private final T provider;
	private final Plugin plugin;

	public RegisteredServiceProvider(T theProvider, Plugin thePlugin) {
		provider = theProvider;
		plugin = thePlugin;
	}

	public T getProvider() { return provider; }

	public Plugin getPlugin() { return plugin; }
}
