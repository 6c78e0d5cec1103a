/*
 * Plugin entry point that holds one configuration manager, event listener, permission checker and
 * server plugin manager, each built on the first call to its getter and reused afterward. On
 * enable it writes the default config file if none exists and registers the listener for events.
 * Disabling does nothing.
 */
package com.alsalin.mcplugin.tfbal;

import com.alsalin.mcplugin.common.baseclasses.PluginBase;

import org.bukkit.plugin.PluginManager;

public class TFBAL
extends PluginBase
{
	private ConfigurationManager configurationManager = null;

	public ConfigurationManager getConfigurationManager()
	{
		if(configurationManager == null)
		{
			configurationManager = new ConfigurationManager(this);
		}
		
		return configurationManager;
	}

	private TFBALEventListener eventListener = null;

	public TFBALEventListener getEventListener() 
	{
		if(eventListener == null)
		{
			eventListener = new TFBALEventListener(this);
		}
		return eventListener;
	}

	private PluginManager pluginManager;

	public PluginManager getPluginManager() 
	{
		if(pluginManager == null)
		{
			pluginManager = getServer().getPluginManager();
		}
		return pluginManager;
	}

	private PermissionChecker permissionChecker = null;

	public PermissionChecker getPermissionChecker()
	{
		if(permissionChecker == null)
		{
			permissionChecker = new PermissionChecker(this);
		}
		
		return permissionChecker;
	}

	@Override
	protected void disablePlugin()
	{
	}

	@Override
	protected boolean enablePlugin()
	{
		// Runs before the listener is registered, so a config file exists before any event is
		// handled.
		saveDefaultConfig();
		
		getPluginManager().registerEvents(getEventListener(), this);
		
		return true;
	}

}
