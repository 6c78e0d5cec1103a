package com.alsalin.mcplugin.common;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Looks up the economy that Vault offers through the server's services manager.
 */
public class VaultAdapter {
	private static final String VAULT = "Vault";

	/**
	 * Returns null when Vault is not installed or no economy is registered with it.
	 */
	public static Economy getEconomy() {
		Server theServer = Bukkit.getServer();

		// Vault is checked first, so an economy registered while the Vault plugin is absent is
		// never returned.
		if (theServer.getPluginManager().getPlugin(VAULT) != null) {
			RegisteredServiceProvider<Economy> rsp = theServer
					.getServicesManager().getRegistration(Economy.class);

			if (rsp != null) {
				return rsp.getProvider();
			}
		}

		return null;
	}
}
