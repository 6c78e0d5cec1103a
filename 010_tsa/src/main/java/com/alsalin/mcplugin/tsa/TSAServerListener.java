package com.alsalin.mcplugin.tsa;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * @defgroup tsa Transportation Security Administration 
 */

/** 
 * @ingroup tsa
 * @brief Provides server activity monitoring events for plugins coming and going 
 *
 * Provides server activity monitoring events for plugins coming and going 
 */
public class TSAServerListener implements Listener {
	
	// reference to plugin to allow access to plugin resources (e.g. data layer, etc.)
	private TSA plugin;
	public TSA getPlugin() {
		return plugin;
	}
	
	public Logger getLogger() {
		return getPlugin().getLogger();
	}
	
	Economy vault = null;
	boolean vaultLoaded = false;
	
	/** 
	 * @brief Retrieves the economy system
	 *
	 * Retrieves an interface to the economy system as provided by the 
	 * installed plugin or null (primarily meaning vault is not installed)
	 *
	 * @return the installed economy, or null if none is available
	 */		
	public Economy getEconomy() {
		
		// check if loading was attempted, and if not, load it
		if (!vaultLoaded) {
			// Set before the lookup so a missing economy is looked up only once; later calls
			// return the cached null.
			vaultLoaded = true;
			
			// only look up the economy service if Vault is installed
			if (getPlugin().getServer().getPluginManager().getPlugin("Vault") != null) {
				RegisteredServiceProvider<Economy> rsp = getPlugin().getServer().
					getServicesManager().getRegistration(Economy.class);
				
				// Vault may be installed with no economy plugin registered, in which case the
				// result stays null.
				if (rsp!= null) {
					vault = rsp.getProvider();
				}
			}
		}
		
		// Callers must treat null as "no economy"; the departure handler refuses paid trips in
		// that case.
		return vault;
		
	}
	
	/** 
	 * @brief Standard constructor
	 * 
	 * Constructs the event handler with a reference to the plugin which
	 * will then provide access to the plugin's common resources
	 * 
	 * @param thePlugin the plugin instance
	 */		
	public TSAServerListener(TSA thePlugin) {
		plugin = thePlugin;
	}
	
	/** 
	 * @brief Called when a plugin has been enabled; currently does nothing
	 * 
	 * @param event the event that caused the reaction
	 */	
	@EventHandler
	public void onPluginEnable(PluginEnableEvent event) {
	}
	
	/** 
	 * @brief Called when a plugin has been disabled; currently does nothing
	 * 
	 * @param event the event that caused the reaction
	 */	
	@EventHandler
	public void onPluginDisable(PluginDisableEvent event) {
	}
	
}
