package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Bukkit's services manager: one provider per service class, the last registered. */
public class ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> registrations = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	/**
	 * The priority is ignored; Bukkit returns the highest-priority provider.
	 */
	public <T> void register(Class<T> theService, T theProvider, Plugin thePlugin, ServicePriority thePriority) {
		registrations.put(theService, new RegisteredServiceProvider<T>(theProvider, thePlugin));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> theService) {
		return (RegisteredServiceProvider<T>) registrations.get(theService);
	}

	public void unregisterAll(Plugin thePlugin) { registrations.values().removeIf(theProvider -> theProvider.getPlugin() == thePlugin); }
}
