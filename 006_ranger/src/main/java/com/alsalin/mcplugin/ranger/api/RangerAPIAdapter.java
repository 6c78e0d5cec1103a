/*
 * Static lookup that other plugins call to obtain the registered RangerAPI, or null when the
 * Ranger plugin or its service is absent.
 */
package com.alsalin.mcplugin.ranger.api;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.RegisteredServiceProvider;

public class RangerAPIAdapter
{
	private static final String RANGER = "Ranger";
	private static RangerAPI api = null;
	private static boolean loaded = false;

	public static RangerAPI getRangerAPI() {
		if(!loaded)
		{
			// Set before the lookup, so the lookup runs once, and a null result is kept even if
			// Ranger loads later.
			loaded = true;
			Server theServer = Bukkit.getServer();
			if (theServer.getPluginManager().getPlugin(RANGER) != null) {
				RegisteredServiceProvider<RangerAPI> rsp = 
						theServer.getServicesManager().getRegistration(RangerAPI.class);
				if(rsp != null)
					api = rsp.getProvider();
			}
		}
		
		return api;
	}
}
