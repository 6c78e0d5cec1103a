/*
 * Hands the other listeners the Vault economy by delegating to VaultAdapter, and holds empty
 * handlers for plugin enable and disable events.
 */
package com.alsalin.mcplugin.tsa.old;

import com.alsalin.mcplugin.common.VaultAdapter;

import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;

public class TSAServerListener implements Listener {

	private TSA plugin;

	public TSA getPlugin() {
		return plugin;
	}

	public Logger getLogger() {
		return getPlugin().getLogger();
	}
	
	public Economy getEconomy() {
		// Looked up on every call rather than cached; the player listener treats a null result as
		// no economy available.
		return VaultAdapter.getEconomy();
	}
	
	public TSAServerListener(TSA thePlugin) {
		plugin = thePlugin;
	}
	
	@EventHandler
	public void onPluginDisable(PluginDisableEvent event) {
	}

	@EventHandler
	public void onPluginEnable(PluginEnableEvent event) {
	}
	
}
